/*
 * Handles a tap in the permission reminder. It dismisses the reminder, then opens the system
 * app-details settings page for this package through the fragment's settingsLauncher.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final AiChatFragment2 fragment;
    public final PopReminder reminder;
    public final Context context;

    public PermissionSettingsClickListener(AiChatFragment2 fragment, PopReminder reminder, Context context) {
        this.fragment = fragment;
        this.reminder = reminder;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // close the reminder, then open this app's system settings page
        reminder.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts builds a package: URI from this app's package name, and that URI tells the
        // settings action which app's page to open.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.putExtra("requestCode", 1001);
        fragment.settingsLauncher.launch(intent);
    }
}
