package com.tormetra.deepvideoAIgenerator.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import app.ui.listeners.MathViewWebClient;

/**
 * WebView that shows a chat answer. The text is HTML-escaped and laid out as paragraphs with line
 * breaks kept. Streamed answers can be typed out a few characters at a time (showTyping); a
 * manual stop ends the typing at once and reports what was shown as the whole answer.
 */
public class MathView extends WebView {

    /** Characters added per typing step, and the delay between steps. */
    public static final int TYPE_STEP = 3;
    public static final long TYPE_DELAY_MS = 30L;

    /** Set by MathViewWebClient once the page has loaded. */
    public boolean pageLoaded;
    public Boolean manualStop = Boolean.FALSE;
    /** The text currently shown. */
    public String shownText = "";
    public final Handler typingHandler = new Handler(Looper.getMainLooper());
    public Runnable typingTask;

    /**
     * Streamed output: called after each typing step (and once when typing is off) with the text
     * shown so far, whether all of the given content is shown, and whether the answer is over
     * because the user stopped it.
     */
    public interface OnStreamFinishListener {
        void onStreamFinish(String word, boolean writeFinish, boolean allAnswer);
    }

    /**
     * A whole answer was put in place: complete is true when nothing more will come, partial when
     * it was cut short.
     */
    public interface AnswerCallback {
        void onMathAnswer(String result, boolean complete, boolean partial);
    }

    public MathView(Context context) {
        this(context, null);
    }

    public MathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new MathViewWebClient(this));
    }

    public void setManualStop(Boolean manualStop) {
        this.manualStop = manualStop == null ? Boolean.FALSE : manualStop;
    }

    /**
     * Shows content at once, replacing any typing in progress. The callback, when given, gets it
     * as a complete answer.
     */
    public void render(String content, AnswerCallback callback) {
        stopTyping();
        show(content == null ? "" : content);
        if (callback != null) {
            callback.onMathAnswer(shownText, true, false);
        }
    }

    /**
     * Shows a whole answer for the entity (for example an error text). complete tells the callback
     * whether the answer is over; the finish reason "length" marks it as cut short.
     */
    public void showAnswer(ChatDialogueEntity entity, boolean showTyping, String content, Boolean complete,
                           String finishReason, AnswerCallback callback) {
        stopTyping();
        show(content == null ? "" : content);
        if (callback != null) {
            callback.onMathAnswer(shownText, Boolean.TRUE.equals(complete), "length".equals(finishReason));
        }
    }

    /**
     * Shows the answer received so far. With showTyping, the part not yet shown is typed out and
     * the listener hears after every step; otherwise it appears at once. sdkBackFinish and
     * finishReason belong to the reply and are kept by the listener, not here.
     */
    public void showStreamContent(ChatDialogueEntity entity, boolean showTyping, final String content,
                                  boolean sdkBackFinish, String finishReason, final OnStreamFinishListener listener) {
        final String target = content == null ? "" : content;
        stopTyping();
        if (Boolean.TRUE.equals(manualStop)) {
            // Stopped by the user: what is shown stays and counts as the whole answer.
            if (listener != null) {
                listener.onStreamFinish(shownText, true, true);
            }
            return;
        }
        if (!showTyping || !target.startsWith(shownText)) {
            show(target);
            if (listener != null) {
                listener.onStreamFinish(shownText, true, false);
            }
            return;
        }
        typingTask = new Runnable() {
            @Override
            public void run() {
                if (Boolean.TRUE.equals(manualStop)) {
                    typingTask = null;
                    if (listener != null) {
                        listener.onStreamFinish(shownText, true, true);
                    }
                    return;
                }
                int end = Math.min(target.length(), shownText.length() + TYPE_STEP);
                show(target.substring(0, end));
                boolean writeFinish = end >= target.length();
                if (listener != null) {
                    listener.onStreamFinish(shownText, writeFinish, false);
                }
                if (writeFinish) {
                    typingTask = null;
                } else {
                    typingHandler.postDelayed(this, TYPE_DELAY_MS);
                }
            }
        };
        typingHandler.post(typingTask);
    }

    public String getText() {
        return shownText;
    }

    public void stopTyping() {
        if (typingTask != null) {
            typingHandler.removeCallbacks(typingTask);
            typingTask = null;
        }
    }

    /**
     * Loads the text as a page: HTML special characters are escaped, blank lines split
     * paragraphs and single line breaks are kept.
     */
    public void show(String text) {
        shownText = text;
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>")
                .append("<style>body{margin:0;color:#FFFFFF;font-size:15px;line-height:1.6;word-wrap:break-word;}")
                .append("p{margin:0 0 8px 0;}</style></head><body>");
        if (!TextUtils.isEmpty(text)) {
            for (String paragraph : text.split("\n\\s*\n")) {
                html.append("<p>").append(TextUtils.htmlEncode(paragraph).replace("\n", "<br/>")).append("</p>");
            }
        }
        html.append("</body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTyping();
        super.onDetachedFromWindow();
    }
}
