/*
 * Click handler that dismisses the given reminder popup and also the permission tip window of the
 * chat input view.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

/**
 * 关闭提醒弹窗及权限申请提示窗的监听器
 */
public final class PermissionTipClickListener3 implements View.OnClickListener {

    public final AiChatFragment fragment;
    public final PopReminder reminder;

    public PermissionTipClickListener3(AiChatFragment fragment, PopReminder reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View v) {
        reminder.dismiss();
        BasePopupWindow popWindow = fragment.binding.inputView.getPopPermissionTipWindow();
        // The input view may have no tip window, in which case only the reminder is dismissed.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }
}
