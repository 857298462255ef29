/*
 * Copies a MakeVideoBtnBean onto the make-video button of the B fragment: the enabled state, the
 * hint visibility, and the opacity of the label and points view. For VIP users the points view is
 * shown and its count comes from the fragment's configResult; for non-VIP users the points view is
 * hidden.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.view.View;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.libimgvideo.entities.MakeVideoBtnBean;

public final class ButtonStateObserver implements Observer {

    public final AiImgVideoBFragment host;

    public ButtonStateObserver(AiImgVideoBFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        MakeVideoBtnBean btnBean = (MakeVideoBtnBean) o;

        AiImgVideoBFragment owner = host;

        owner.binding.button.setEnabled(btnBean.enabled);
        if (btnBean.enabled) {
            // 按钮启用态 → 隐藏提示、不透明
            owner.binding.hintView.setVisibility(View.GONE);
            owner.binding.textView.setAlpha(1.0f);
            owner.binding.pointsView.setAlpha(1.0f);
        } else {
            // 按钮禁用态 → 显示提示、半透明
            owner.binding.hintView.setVisibility(View.VISIBLE);
            owner.binding.textView.setAlpha(0.5f);
            owner.binding.pointsView.setAlpha(0.5f);
        }

        if (UserManage.isVip()) {
            owner.binding.pointsView.setVisibility(View.VISIBLE);
            // When no config has loaded yet, the points view is shown but its count is left as it
            // was.
            if (owner.configResult != null) {
                // The guru cost applies in DS mode, or when the Hailuo switch is off and videoType
                // is not 3. For example, with dsMode false and the switch off, videoType 2 gives
                // guruUsePoints but videoType 3 gives usePoints.
                if (btnBean.dsMode || (!UserManage.isHailuoSwitchOn() && btnBean.videoType != 3)) {
                    owner.binding.pointsView.setPointsCount(owner.configResult.guruUsePoints);
                } else {
                    owner.binding.pointsView.setPointsCount(owner.configResult.usePoints);
                }
            }
        } else {
            owner.binding.pointsView.setVisibility(View.GONE);
        }
    }
}
