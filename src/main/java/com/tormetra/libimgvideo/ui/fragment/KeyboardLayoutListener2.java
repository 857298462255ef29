/*
 * Watches global layout of a root ConstraintLayout in the single fragment and uses needRefresh as
 * a keyboard-shown flag, so each show or hide change is acted on only once.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.DimenUtils;

/**
 * 键盘检测：可见区域底部与屏幕底部的差超过屏幕高度 20% 时视为键盘弹出；
 * 键盘收起时隐藏 {@code bottomView}。
 */
public final class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AiImgVideoSingleFragment host;
    public final ConstraintLayout layout;

    public KeyboardLayoutListener2(AiImgVideoSingleFragment host, ConstraintLayout layout) {
        this.host = host;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        AiImgVideoSingleFragment owner = host;
        ConstraintLayout rootCL = layout;
        // Work is skipped once the fragment is not added, because getResources needs an attached
        // fragment.
        if (owner.isAdded()) {
            Rect rect = new Rect();
            rootCL.getWindowVisibleDisplayFrame(rect);
            int pixels = owner.getResources().getDisplayMetrics().heightPixels;

            // For example, on a 2000 px screen more than 400 px must be hidden; a visible bottom
            // at 1500 leaves 500, which counts as keyboard shown.
            if (pixels - rect.bottom > pixels * 0.2) {
                if (!owner.needRefresh) {
                    owner.needRefresh = true;

                    DimenUtils.dp2px(177);
                }
            } else if (owner.needRefresh) {
                // Only a change from shown to hidden hides bottomView; repeated layouts with the
                // keyboard already hidden do nothing.
                owner.needRefresh = false;

                owner.binding.bottomView.setVisibility(View.GONE);
            }
        }
    }
}
