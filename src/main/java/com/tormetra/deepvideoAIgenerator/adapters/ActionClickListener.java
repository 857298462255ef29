/*
 * Dispatches one click to one of three actions chosen by deviceConfig, reading its two targets
 * from the untyped devicePopup and diskView fields. Case 0 passes a chat entry to the adapter's
 * action listener for editing. Case 1 dismisses a PopReminder, refreshes the personal center,
 * shows a toast and may open the login screen. The default case stores the number typed into the
 * holder's inputTwo as the user bean's testBeenVipCount and saves the bean.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

import app.AppContextHolder;
import app.ui.binding.InputFormHolder;

/**
 * 按类型分发的点击处理
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the action. The two Object fields are cast per case, so the constructor arguments
     * must match it. Case 0 takes ChatDialogueAdapter2 and ChatDialogueEntity. Case 1 takes
     * PersonalCenterActivity and PopReminder. Any other value takes
     * QuateTorPersonalCenterFuncContainer and InputFormHolder.
     */
    public final int deviceConfig;
    public final Object devicePopup;
    public final Object diskView;

    /**
     * The parameter order differs from the field order: popupReminder goes to devicePopup, i to
     * deviceConfig and viewHolder to diskView. The objects are cast only in onClick, so a mismatch
     * with the chosen case shows up as a ClassCastException at click time, not here.
     */
    public ActionClickListener(Object popupReminder, int i, Object viewHolder) {
        this.deviceConfig = i;
        this.devicePopup = popupReminder;
        this.diskView = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (deviceConfig) {
            case 0:
                ChatDialogueAdapter2 adapter2 = (ChatDialogueAdapter2) devicePopup;
                ChatDialogueEntity entity = (ChatDialogueEntity) diskView;
                // The listener is read when the click happens, so one set or cleared after this
                // object was built is used. With no listener the click does nothing.
                ChatDialogueAdapter2.ChatActionListener listener = adapter2.actionListener;
                if (listener != null) {
                    listener.onEditRequested(entity);
                }
                return;
            case 1:
                PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) devicePopup;
                PopReminder popReminder = (PopReminder) diskView;
                int initStates = PersonalCenterActivity.INIT_STATE;
                personalCenterActivity.getClass();
                popReminder.dismiss();
                personalCenterActivity.refreshViews(true);
                Toast.makeText(personalCenterActivity, "账号注销成功", Toast.LENGTH_SHORT).show();
                // LoginFirstActivity opens only when UserManage reports that login is required. It
                // is started from the current activity held by AppContextHolder, not from
                // personalCenterActivity.
                if (UserManage.isLoginRequired()) {
                    Activity currentActivity = AppContextHolder.getCurrentActivity();
                    int resultNone = Activity.RESULT_CANCELED;
                    androidx.fragment.app.ActivityAndReportHelpers.startActivity(currentActivity, LoginFirstActivity.class);
                }
                return;
            default:
                QuateTorPersonalCenterFuncContainer personalCenterFuncContainer = (QuateTorPersonalCenterFuncContainer) devicePopup;
                InputFormHolder vipTestInputHolder = (InputFormHolder) diskView;
                int defaultIndex = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
                personalCenterFuncContainer.getClass();
                String editText = vipTestInputHolder.inputTwo.getText().toString();
                // Empty input only shows a prompt toast and leaves the user bean unchanged.
                if (TextUtils.isEmpty(editText)) {
                    Toast.makeText(personalCenterFuncContainer.context, "请输入几次后更新为会员", Toast.LENGTH_SHORT).show();
                } else {
                    // Integer.parseInt needs a decimal integer within int range. For example, "3"
                    // stores 3, and saveUserBean then writes the changed bean.
                    UserManage.getUserBean().testBeenVipCount = Integer.parseInt(editText);
                    UserManage.saveUserBean();
                    Toast.makeText(personalCenterFuncContainer.context, "设置" + editText + "次后更新为会员", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
