/*
 * Detects the soft keyboard on each global layout pass by comparing the visible window frame with
 * the screen height. host.isReady records the current state, so an event is reported once each
 * time the keyboard appears, and the prompt view is hidden once it goes away.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.DimenUtils;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImgVideoDoubleFragment host;
    public final ConstraintLayout rootLayout;

    public KeyboardVisibilityListener(ImgVideoDoubleFragment host, ConstraintLayout rootLayout) {
        this.host = host;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onGlobalLayout() {
        if (host.isAdded()) {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = host.getResources().getDisplayMetrics().heightPixels;
            // For example, a 2000-pixel screen with a visible bottom of 1200 gives 800, above 400,
            // so the keyboard counts as shown.
            int keypadHeight = screenHeight - r.bottom;

            // the soft keyboard counts as shown once it covers more than a fifth of the screen
            if (keypadHeight > screenHeight * 0.2) {
                if (!host.isReady) {
                    host.isReady = true;
                    DimenUtils.reportEvent(177);
                }
            } else if (host.isReady) {
                // Clearing the flag lets the next appearance report again.
                host.isReady = false;
                host.binding.promptView.setVisibility(View.GONE);
            }
        }
    }
}
