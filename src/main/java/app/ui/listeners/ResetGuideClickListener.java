/*
 * Debug click handler that sets three guide-progress flags in the user bean back to false, saving
 * after each one. The guides then count as unfinished and unwatched.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;

public final class ResetGuideClickListener implements View.OnClickListener {

    public ResetGuideClickListener() {
        super();
    }

    @Override
    public final void onClick(View view) {
        UserManage.getUserBean().hadVideoGuideFinish = false;
        UserManage.saveUserBean();
        UserManage.getUserBean().hadGuideFinish = false;
        UserManage.saveUserBean();
        UserManage.getUserBean().hadVideoGuideWatch = false;
        UserManage.saveUserBean();
    }
}
