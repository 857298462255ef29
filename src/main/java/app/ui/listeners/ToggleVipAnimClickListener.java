/*
 * Debug handler that inverts whether the VIP page animation counts as seen, stores the inverted
 * value in the user bean, and updates the panel's fifth label.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding.InputFormHolder;
import com.tormetra.baselib.mgr.UserManage;

public final class ToggleVipAnimClickListener implements View.OnClickListener {
    public final InputFormHolder debugPanel;

    public ToggleVipAnimClickListener(InputFormHolder debug) {
        this.debugPanel = debug;
    }

    @Override
    public final void onClick(View it) {
        boolean seen = UserManage.hasSeenVipPageAnim();
        // The label is chosen from the old value, so it describes the new state: if the animation
        // was seen, the stored flag becomes false.
        if (seen) {
            debugPanel.labelFive.setText("Debug - 设置付费页动画 - 没有展示过");
        } else {
            debugPanel.labelFive.setText("Debug - 设置付费页动画 - 已展示");
        }
        boolean v = !seen;
        UserManage.getUserBean().hadVipPageAnim = v;
        UserManage.saveUserBean();
    }
}
