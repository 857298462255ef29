/*
 * Checks on every global layout pass whether the soft keyboard is shown, by comparing the visible
 * window frame with the display height. The result goes into the activity's scriptInputOpen flag.
 * When the keyboard appears while scriptExpanded is false, it calls toggleScriptPanel.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AiScriptAnswerActivity activity;
    public final ConstraintLayout layout;

    public KeyboardVisibilityListener(AiScriptAnswerActivity aiScriptAnswerActivity, ConstraintLayout constraintLayout) {
        this.activity = aiScriptAnswerActivity;
        this.layout = constraintLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = this.layout;
        this.activity.getClass();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int i2 = this.activity.getResources().getDisplayMetrics().heightPixels;
        // the keyboard counts as shown when it covers more than 20% of the screen height
        if (i2 - rect.bottom > i2 * 0.2d) {
            this.activity.scriptInputOpen = true;
            // An already expanded panel is left as it is.
            if (!this.activity.scriptExpanded) {
                this.activity.toggleScriptPanel();
                return;
            }
            return;
        }
        this.activity.scriptInputOpen = false;
    }
}
