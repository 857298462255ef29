/*
 * Watches global layout changes on a MivoViaFragment's layout to detect the soft keyboard. It
 * measures how much of the screen is below the window's visible frame. Until the keyboard is first
 * detected, it sizes panelView to that hidden height plus dp_16. When the hidden part is 20% of
 * the screen height or less, the panel is hidden.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import app.AppLifecycleManager;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public boolean keyboardShown;
    public Rect visibleFrame;
    public final MivoViaFragment fragment;
    public final ConstraintLayout layout;
    public final View panelView;

    public KeyboardLayoutListener(MivoViaFragment fragment, ConstraintLayout layout, View panelView) {
        this.fragment = fragment;
        this.layout = layout;
        this.panelView = panelView;
    }

    @Override
    public final void onGlobalLayout() {
        // The Rect is created once and reused on every layout pass.
        if (visibleFrame == null) {
            visibleFrame = new Rect();
        }
        layout.getWindowVisibleDisplayFrame(visibleFrame);
        int heightPixels = fragment.getResources().getDisplayMetrics().heightPixels;
        // The hidden height is the screen height minus the visible bottom: on a 2400 px screen
        // with a visible bottom of 1600 it is 800.
        int i = heightPixels - visibleFrame.bottom;
        if (!keyboardShown) { // 键盘尚未弹出过时，按被遮挡的高度调整panelView的高度
            ViewGroup.LayoutParams params = panelView.getLayoutParams();
            // Panel height is dp_16 plus the hidden height. It is set only when it changes: setting
            // it requests another layout, which calls this again without end.
            int height = (int) (AppLifecycleManager.application.getResources()
                    .getDimension(R.dimen.dp_16) + i);
            if (params.height != height) {
                params.height = height;
                panelView.setLayoutParams(params);
            }
        }
        // With a 2400 px screen the threshold is 480, so a hidden height of 800 counts as the
        // keyboard being shown. Once keyboardShown is true it is never reset here, so the panel
        // height stops following the hidden height.
        if (i > heightPixels * 0.2) { // 被遮挡高度超过屏幕高度的20%视为键盘已弹出
            UserManage.isVip();
            keyboardShown = true;
        } else {
            panelView.setVisibility(View.GONE);
        }
    }
}
