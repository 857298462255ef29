/*
 * Runs one of two unrelated UI follow-ups chosen by kind, casting target, data and flag
 * differently per case. Kind 0 accepts the upgrade only when data is a non-null UserInfoEntity,
 * flag equals 1 and the stored VIP type equals 5. It then logs success, may close the correct
 * popup, toasts, dismisses the pop and asks MainActivity for a daily sign-in check, and every
 * other outcome calls correctPay. Other kinds hide the board list's loading view, show its
 * content, toast the message and finish the screen when flag is 0.
 */
package app.callback2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.utils.PayPopupManager;

import app.AppContextHolder.AppLifecycleManager;
import app.AppHolder;

// kind 0 handles the VIP upgrade result, any other kind restores the board list after a load
public final class VipResultRunnable implements Runnable {

    public final int kind;
    /**
     * PopUpdateVipCopyright for kind 0, AiChangeBoardListActivityV2 otherwise.
     */
    public final Object target;
    /**
     * UserInfoEntity for kind 0, the message String otherwise.
     */
    public final Object data;
    /**
     * Result code for kind 0; for other kinds, 0 means finish the activity.
     */
    public final int flag;

    public VipResultRunnable(Object target, Object data, int flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PopUpdateVipCopyright pop = (PopUpdateVipCopyright) target;
                UserInfoEntity user = (UserInfoEntity) data;
                int code = flag;
                if (user == null) {
                    pop.correctPay();
                } else if (code != 1) {
                    pop.correctPay();
                } else {
                    String uc = UserManage.getUserCode();
                    // The VIP type comes from preferences, not from the entity passed in; a
                    // missing key reads as 0, which leads to correctPay.
                    int vipType = ConfigPreferences.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0);
                    boolean isPaidVip = (vipType == 5);
                    if (isPaidVip) {
                        StringBuilder sb = androidx.core.content.TextAndListHelpers.newBuilder("&correctCount=");
                        sb.append(pop.correctCount);
                        // Logs the success event under the current user code, with the correct
                        // count attached.
                        UserManage.reportActionLog("correct_pay_succeed", uc, sb.toString());
                        // The correct popup is closed through PayPopupManager only when
                        // AppNavigator has a host.
                        if (AppNavigator.getInstance().host != null) {
                            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                            PayPopupManager.getInstance(currentActivity).dismissCorrectPopup();
                        }
                        Toast.makeText(pop.hostActivity, "恭喜您已升级成为永久VIP用户", Toast.LENGTH_SHORT).show();
                        pop.dismiss();
                        Activity activity = AppHolder.mainActivity;
                        // mainActivity may be null, in which case the sign-in check is skipped;
                        // otherwise it is cast to MainActivity.
                        if (activity != null) {
                            MainActivity mainAct = (MainActivity) activity;
                            mainAct.checkDailySignIn();
                        }
                        pop.dismiss();
                    } else {
                        pop.correctPay();
                    }
                }
                return;
            }
            default: {
                AiChangeBoardListActivityV2 act = (AiChangeBoardListActivityV2) target;
                String msg = (String) data;
                int shouldFinish = flag;
                // Restores the screen: hides loading, shows content and sets the activity as the
                // hint text's click listener.
                act.binding.loadingView.setVisibility(View.GONE);
                act.binding.contentLayout.setVisibility(View.VISIBLE);
                act.binding.hintText.setOnClickListener(act);
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                // A flag of 0 finishes the screen after the toast, and any other value keeps it
                // open.
                if (shouldFinish == 0) {
                    act.clearAndFinish();
                }
                return;
            }
        }
    }
}
