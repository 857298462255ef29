package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import app.ui.listeners.DsMathViewWebClient;
import app.ui.listeners.SdkReplyValueCallback;
import chat.ChatActionListener;

/**
 * Answer view of the deep-thinking chat: shows a dialogue's answer like MathView and, once the
 * page has loaded, tells the render callback and hands the finished answer to the chat listener
 * (SdkReplyValueCallback ends the printing state and reports it).
 */
public class DSMathView extends MathView {

    /** How often the view checks whether the page has loaded. */
    public static final long LOAD_CHECK_MS = 50L;

    public interface RenderCallback {
        void onRenderFinished();
    }

    public Runnable loadCheckTask;

    public DSMathView(Context context) {
        this(context, null);
    }

    public DSMathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DSMathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new DsMathViewWebClient(this));
    }

    /** Reads the rendered text back from the page; the callback gets it as a JSON string. */
    public static void runScript(DSMathView view, ValueCallback callback) {
        view.evaluateJavascript("document.body ? document.body.innerText : ''", callback);
    }

    public void render(ChatDialogueEntity entity, ChatActionListener listener) {
        render(entity, listener, null);
    }

    /** Shows the entity's answer, then (after the page loaded) tells callback and listener. */
    public void render(final ChatDialogueEntity entity, final ChatActionListener listener, final RenderCallback callback) {
        stopTyping();
        if (loadCheckTask != null) {
            typingHandler.removeCallbacks(loadCheckTask);
        }
        pageLoaded = false;
        String answer = entity.getAnswer();
        show(answer == null ? "" : answer);
        loadCheckTask = new Runnable() {
            @Override
            public void run() {
                if (!pageLoaded) {
                    typingHandler.postDelayed(this, LOAD_CHECK_MS);
                    return;
                }
                loadCheckTask = null;
                if (callback != null) {
                    callback.onRenderFinished();
                }
                if (listener != null) {
                    runScript(DSMathView.this, new SdkReplyValueCallback(entity, listener, DSMathView.this));
                }
            }
        };
        typingHandler.post(loadCheckTask);
    }

    /** The thinking list's name for {@link #render(ChatDialogueEntity, ChatActionListener, RenderCallback)}. */
    public void setContent(ChatDialogueEntity entity, ChatActionListener listener, RenderCallback callback) {
        render(entity, listener, callback);
    }

    public void bindAnswer(ChatDialogueEntity entity, ChatActionListener listener) {
        render(entity, listener, null);
    }

    /**
     * Readies the view for an answer that is still being thought about: shows what the entity
     * holds so far, without telling the listener (nothing is finished yet).
     */
    public void prepare(ChatDialogueEntity entity, ChatActionListener listener, RenderCallback callback) {
        render(entity, null, callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadCheckTask != null) {
            typingHandler.removeCallbacks(loadCheckTask);
            loadCheckTask = null;
        }
        super.onDetachedFromWindow();
    }
}
