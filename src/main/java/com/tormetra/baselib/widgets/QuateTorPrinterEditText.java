package com.tormetra.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatStreamResult;

/**
 * 打字机效果控件: an edit text that types its text out one character at a time. The text is
 * given whole (the layout's android:text, setTextNeedPrint) or streamed in chunks by an AI answer
 * (appendResult and the other append calls); a streamed print ends once the chunk marked as the
 * last one has been typed. The print callback hears the start and the end of each print.
 * <p>
 * The callers read the print state under several names: the "continue" flags (printing,
 * uiPrinting, needContinue, isStreaming, isPendingContinue, empty) are true once a streamed chunk
 * came cut off (is_truncated) and stay so until the caller clears them, having asked for the rest
 * (the answer pages poll the done flags while they are false); continueRequested is a
 * continuation the caller asked for, never set by a print (the slides answer page submits its
 * answer only while it is false);
 * the "done" flags (printFinished, isPrinted, isPrintFinished, sendMode, sendPending, focused,
 * ready, temporary, suppressChanges, editing, isEditing, autoRefresh) are true when no print is
 * running, i.e. before the first print and after each print has ended. widgetEditable is false
 * while a print runs (the box takes no typing then) and true again once it ends or is stopped:
 * the lyrics and trailer pages start their task once it is true after a streamed answer, and
 * check again a second later while it is false.
 */
public class QuateTorPrinterEditText extends AppCompatEditText {

    public int textSize;
    /**
     * 打印的时间间隔，可通过属性设置，默认值为 50
     */
    public int printTimeInterval = 50;
    /**
     * When above 0, the whole text is typed in this many milliseconds instead of
     * printTimeInterval per character.
     */
    public int printTotalTime = 0;

    /** Everything to be typed: the whole text, or the chunks streamed so far. buffer is the same. */
    public final StringBuilder fullText = new StringBuilder();
    public final StringBuilder buffer = fullText;
    /** How many characters of fullText are shown. */
    private int printIndex;
    /** False while streamed chunks may still come; the print then waits at the end of the text. */
    private boolean streamEnded = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler printHandler = handler;
    /**
     * What the screens cancel once a stream has ended (EditorResetRunnable, EditorSetupTask): not the
     * typing step, which goes on until the streamed text is all shown; the printer posts nothing here.
     */
    public Runnable pendingRunnable;
    /** The scheduled typing step, or null before the first print. */
    private Runnable stepRunnable;

    private PrintCallback onPrintCallback;

    public boolean widgetEditable = true;
    /** Whether the soft keyboard is up for this field: it opens when the field takes focus and closes when focus leaves. */
    public boolean isBoardOpen;
    public boolean isPrinting;
    private boolean printPending;
    /** widgetEditable was turned off by the running print (not by the page), to turn on at its end. */
    private boolean editableHeldByPrint;

    public boolean printing;
    public boolean uiPrinting;
    public boolean needContinue;
    public boolean continueRequested;
    public boolean isStreaming;
    public boolean isPendingContinue;
    public boolean empty;

    public boolean printFinished = true;
    public boolean isPrinted = true;
    public boolean isPrintFinished = true;
    public boolean sendMode = true;
    public boolean sendPending = true;
    public boolean focused = true;
    public boolean ready = true;
    public boolean temporary = true;
    public boolean suppressChanges = true;
    public boolean editing = true;
    public boolean isEditing = true;
    public boolean autoRefresh = true;

    public QuateTorPrinterEditText(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorPrinterEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPrinterEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorPrinterEditText);
        String layoutText = typedArray.getString(R.styleable.QuateTorPrinterEditText_android_text);
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorPrinterEditText_android_textSize, textSize);
        printTimeInterval = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTimeInterval, printTimeInterval);
        printTotalTime = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTotalTime, printTotalTime);
        typedArray.recycle();
        // The layout's text is the text to type; the field starts empty until a print starts.
        setText("");
        if (!TextUtils.isEmpty(layoutText)) {
            fullText.append(layoutText);
        }
    }

    // ---- editing ----

    /**
     * All three flags follow the same value, so a disabled field takes focus neither by key nor by
     * touch.
     */
    public void setWidgetEditable(boolean editable) {
        editableHeldByPrint = false;
        widgetEditable = editable;
        setEnabled(editable);
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        isBoardOpen = focused && widgetEditable;
    }

    // ---- text ----

    /** Sets the text to type on the next start; the field is emptied until then. */
    public void setTextNeedPrint(String text) {
        cancelStep();
        setText("");
        fullText.setLength(0);
        if (text != null) {
            fullText.append(text);
        }
        printIndex = 0;
        streamEnded = true;
        if (isPrinting) {
            scheduleStep(stepDelay());
        }
    }

    /**
     * Emptying the box while no print runs empties the text it types from too, so the next stream
     * starts from empty (the pages empty the box this way before AI帮写). fullText is still null
     * while the super constructor sets the text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (fullText != null && !isPrinting && TextUtils.isEmpty(text)) {
            fullText.setLength(0);
            printIndex = 0;
        }
        super.setText(text, type);
    }

    /**
     * Shows the text at once, without typing, with the caret at its end. During a print (the start
     * callbacks clear the box this way) the streamed text not typed yet stays, typed after it.
     */
    public void setTextNow(String text) {
        cancelStep();
        String untyped = isPrinting ? fullText.substring(printIndex) : "";
        fullText.setLength(0);
        if (text != null) {
            fullText.append(text);
        }
        printIndex = fullText.length();
        fullText.append(untyped);
        streamEnded = streamEnded || !isPrinting;
        setText(fullText.substring(0, printIndex));
        moveCaretToEnd();
        if (isPrinting) {
            scheduleStep(stepDelay());
        }
    }

    private void moveCaretToEnd() {
        setSelection(getText() == null ? 0 : getText().length());
    }

    /** Adds a streamed chunk (its text is in result) to the text to type. */
    public void appendResult(AiBaiduChatStreamResult result) {
        if (result != null) {
            appendChunk(result.result, result.is_end, result.is_truncated);
        }
    }

    public void appendResult(AiDoubaoChatStreamResult result) {
        if (result != null) {
            appendChunk(result.result, result.isEnd, false);
        }
    }

    public void appendStreamResult(AiBaiduChatStreamResult result) {
        appendResult(result);
    }

    public void appendStreamResult(AiDoubaoChatStreamResult result) {
        appendResult(result);
    }

    public void appendStream(AiBaiduChatStreamResult result) {
        appendResult(result);
    }

    public void appendStream(AiDoubaoChatStreamResult result) {
        appendResult(result);
    }

    public void addStreamResult(AiBaiduChatStreamResult result) {
        appendResult(result);
    }

    public void setStreamResult(AiBaiduChatStreamResult result) {
        appendResult(result);
    }

    public void setResult(AiBaiduChatStreamResult result) {
        appendResult(result);
    }

    private void appendChunk(String text, boolean last, boolean truncated) {
        if (text != null) {
            fullText.append(text);
        }
        streamEnded = last;
        if (truncated) {
            setInProgress(true);
        }
    }

    /**
     * Forgets the text to type and stops typing; what is shown stays. The next stream starts from
     * empty.
     */
    public void resetPrinter() {
        cancelStep();
        fullText.setLength(0);
        printIndex = 0;
        streamEnded = true;
        isPrinting = false;
        printPending = false;
        setInProgress(false);
        setDone(true);
        releaseEditable();
    }

    public void resetPrint() {
        resetPrinter();
    }

    public void clearText() {
        resetPrinter();
    }

    public void clearStream() {
        resetPrinter();
    }

    public void stop() {
        resetPrinter();
    }

    // ---- printing ----

    public void setPrintTimeInterval(int printTimeInterval) {
        this.printTimeInterval = printTimeInterval;
    }

    public void setPrintTotalTime(int printTotalTime) {
        this.printTotalTime = printTotalTime;
    }

    public void setOnPrintCallback(PrintCallback callback) {
        this.onPrintCallback = callback;
    }

    public PrintCallback getOnPrintCallback() {
        return onPrintCallback;
    }

    public boolean isPrintRunning() {
        return isPrinting;
    }

    public boolean isPrintPending() {
        return printPending;
    }

    public void setPrintPending(boolean printPending) {
        this.printPending = printPending;
    }

    /**
     * Types whatever of the text is not shown yet; does nothing while typing already runs or when
     * everything is shown.
     */
    public void startPrint() {
        if (isPrinting || (printIndex >= fullText.length() && streamEnded)) {
            return;
        }
        isPrinting = true;
        printPending = true;
        setDone(false);
        holdEditable();
        if (onPrintCallback != null) {
            onPrintCallback.onPrintStart();
            onPrintCallback.onPrintStarted();
            onPrintCallback.onPrintTick();
            onPrintCallback.onPrintSkipped();
            onPrintCallback.onEditStart();
            onPrintCallback.onEditLockedScrollDown();
            onPrintCallback.onEditTextCleared();
            onPrintCallback.onInputStarted();
            onPrintCallback.onInputBegin();
            onPrintCallback.onTypingStart();
            onPrintCallback.onStart();
        }
        scheduleStep(0);
    }

    public void startPrinting() {
        startPrint();
    }

    public void startPrinter() {
        startPrint();
    }

    public void startTyping() {
        startPrint();
    }

    public void stopPrinting() {
        stopPrint();
    }

    public void clear() {
        startPrint();
    }

    public void finishPrint() {
        startPrint();
    }

    public void finishPrinting() {
        startPrint();
    }

    public void finishStream() {
        startPrint();
    }

    public void flush() {
        startPrint();
    }

    public void refresh() {
        startPrint();
    }

    public void refreshCursor() {
        startPrint();
    }

    /**
     * Ends a running print at once: the whole text received so far is shown and the print ends as
     * if typed, so getText() then holds the final text.
     */
    public void commitInput() {
        if (!isPrinting) {
            return;
        }
        printIndex = fullText.length();
        setText(fullText.toString());
        moveCaretToEnd();
        endPrint();
    }

    public void syncText() {
        commitInput();
    }

    /** Stops typing where it is; the shown text stays and no end is reported. */
    public void stopPrint() {
        cancelStep();
        isPrinting = false;
        printPending = false;
        setInProgress(false);
        setDone(true);
        releaseEditable();
    }

    public void stopPrinter() {
        stopPrint();
    }

    public void pausePrinter() {
        stopPrint();
    }

    private void scheduleStep(long delay) {
        if (stepRunnable == null) {
            stepRunnable = new Runnable() {
                @Override
                public void run() {
                    printStep();
                }
            };
        }
        handler.removeCallbacks(stepRunnable);
        handler.postDelayed(stepRunnable, delay);
    }

    private void cancelStep() {
        if (stepRunnable != null) {
            handler.removeCallbacks(stepRunnable);
        }
    }

    private long stepDelay() {
        if (printTotalTime > 0 && fullText.length() > 0) {
            return Math.max(1L, printTotalTime / fullText.length());
        }
        return printTimeInterval;
    }

    private void printStep() {
        if (!isPrinting) {
            return;
        }
        if (printIndex < fullText.length()) {
            printIndex++;
            setText(fullText.substring(0, printIndex));
            moveCaretToEnd();
            scheduleStep(stepDelay());
        } else if (streamEnded) {
            endPrint();
        } else {
            // Waits for the next streamed chunk.
            scheduleStep(stepDelay());
        }
    }

    private void endPrint() {
        cancelStep();
        isPrinting = false;
        printPending = false;
        setDone(true);
        // the box takes typing again (the pages turn it off when the typing starts)
        setWidgetEditable(true);
        if (onPrintCallback != null) {
            onPrintCallback.onPrintFinish();
            onPrintCallback.onPrintFinished();
            onPrintCallback.onPrintEnd();
            onPrintCallback.onPrintComplete();
            onPrintCallback.onPrintDone();
            onPrintCallback.onComplete();
            onPrintCallback.onEditEnd();
            onPrintCallback.onEditIdle();
            onPrintCallback.onEditTextReady();
            onPrintCallback.onInputFinished();
            onPrintCallback.onInputEnd();
            onPrintCallback.onTypingComplete();
            onPrintCallback.onStop();
            onPrintCallback.onPrintStopped();
        }
    }

    /**
     * The print takes the box's widgetEditable flag (only the flag: a page that locks the box
     * itself calls setWidgetEditable when its print starts).
     */
    private void holdEditable() {
        if (widgetEditable) {
            widgetEditable = false;
            editableHeldByPrint = true;
        }
    }

    /** A print stopped before its end gives back the flag it took. */
    private void releaseEditable() {
        if (editableHeldByPrint) {
            editableHeldByPrint = false;
            widgetEditable = true;
        }
    }

    private void setInProgress(boolean value) {
        printing = value;
        uiPrinting = value;
        needContinue = value;
        isStreaming = value;
        isPendingContinue = value;
        empty = value;
    }

    private void setDone(boolean value) {
        printFinished = value;
        isPrinted = value;
        isPrintFinished = value;
        sendMode = value;
        sendPending = value;
        focused = value;
        ready = value;
        temporary = value;
        suppressChanges = value;
        editing = value;
        isEditing = value;
        autoRefresh = value;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelStep();
        super.onDetachedFromWindow();
    }

    /**
     * 打印状态回调. The screens name the start and end hooks differently; every name is here, and
     * the printer calls all start names when a print starts and all end names when it ends. A
     * listener overrides the ones it needs.
     */
    public interface PrintCallback {
        default void onPrintStart() {
        }

        default void onPrintStarted() {
        }

        default void onPrintTick() {
        }

        default void onPrintSkipped() {
        }

        default void onEditStart() {
        }

        default void onEditLockedScrollDown() {
        }

        default void onEditTextCleared() {
        }

        default void onInputStarted() {
        }

        default void onInputBegin() {
        }

        default void onTypingStart() {
        }

        default void onStart() {
        }

        default void onPrintFinish() {
        }

        default void onPrintFinished() {
        }

        default void onPrintEnd() {
        }

        default void onPrintComplete() {
        }

        default void onPrintDone() {
        }

        default void onComplete() {
        }

        default void onEditEnd() {
        }

        default void onEditIdle() {
        }

        default void onEditTextReady() {
        }

        default void onInputFinished() {
        }

        default void onInputEnd() {
        }

        default void onTypingComplete() {
        }

        default void onStop() {
        }

        default void onPrintStopped() {
        }
    }

    public interface OnPrintCallback extends PrintCallback {
    }

    public interface OnPrintListener extends PrintCallback {
    }

    public interface PrintListener extends PrintCallback {
    }

    public interface PrinterListener extends PrintCallback {
    }

    public interface PrintStateListener extends PrintCallback {
    }

    public interface PrinterStateListener extends PrintCallback {
    }

    public interface EditListener extends PrintCallback {
    }

    public interface OnEditStateListener extends PrintCallback {
    }

    public interface InputListener extends PrintCallback {
    }

    public interface InputStateListener extends PrintCallback {
    }

    public interface ScrollListener extends PrintCallback {
    }

    public interface TypingEventListener extends PrintCallback {
    }
}
