package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import razerdp.basepopup.BasePopupWindow;

/**
 * The loading indicator a screen shows while a request runs: a spinner in the middle of the
 * screen over a transparent background. It can't be dismissed by a touch outside or by the back
 * key; the screen dismisses it when the request ends.
 */
public class LoadingPopView extends BasePopupWindow {

    /**
     * Whether the screen still wants the spinner. A show made before the screen's window is
     * attached is held by BasePopup until it is; a dismiss in between must cancel it, or the
     * spinner comes up after its request has already ended and stays.
     */
    private boolean wanted;

    public LoadingPopView(Context context) {
        super(context);
        FrameLayout content = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        content.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public void show() {
        wanted = true;
        showPopupWindow();
    }

    @Override
    public boolean onBeforeShow() {
        return wanted;
    }

    /**
     * Like a Dialog's dismiss, this may be called from a request's callback thread: BasePopup
     * refuses that, so the dismiss is handed to the main thread.
     */
    @Override
    public void dismiss(boolean animateDismiss) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> dismiss(animateDismiss));
            return;
        }
        wanted = false;
        super.dismiss(animateDismiss);
    }
}
