package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class PermissionTipClickListener2 implements View.OnClickListener {
    public final AiChatFragment2 fragment;
    public final PopReminder reminder;

    public PermissionTipClickListener2(AiChatFragment2 fragment, PopReminder reminder) {
        this.fragment = fragment;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        // Calls dismiss on the reminder. The input view's tip window gets the same call only when
        // it is not null.
        reminder.dismiss();
        BasePopupWindow permissionWindow = fragment.inputView.getPopPermissionTipWindow();
        if (permissionWindow != null) {
            permissionWindow.dismiss();
        }
    }
}
