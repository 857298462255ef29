/*
 * Click handler that closes the given reminder popup first, then the input view's permission tip
 * popup, skipping the latter when there is none.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class PermissionTipClickListener implements View.OnClickListener {
    public final ChatFragment2 owner;
    public final PopReminder reminder;

    public PermissionTipClickListener(ChatFragment2 owner, PopReminder reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View v) {
        reminder.dismiss();
        BasePopupWindow popup = owner.inputView.getPopPermissionTipWindow();
        if (popup != null) {
            popup.dismiss();
        }
    }
}
