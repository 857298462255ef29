/*
 * Handles a click on a reminder popup's action. It dismisses the popup and opens the system
 * application-details settings screen for this app's package, launched through ChatFragment2's
 * galleryLauncher. The package URI is built from the given context, and the intent carries a
 * requestCode extra of 1001.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

import razerdp.basepopup.BasePopupWindow;

public final class SettingsClickListener implements View.OnClickListener {
    public final Context context;
    public final ChatFragment2 fragment;
    public final PopReminder reminder;

    public SettingsClickListener(ChatFragment2 chatFragment, PopReminder popReminder, Context context) {
        this.fragment = chatFragment;
        this.reminder = popReminder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment2 chatFragment = fragment;
        BasePopupWindow window = reminder;

        Context context = this.context;
        window.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.putExtra("requestCode", 1001);
        chatFragment.galleryLauncher.launch(intent);
    }
}
