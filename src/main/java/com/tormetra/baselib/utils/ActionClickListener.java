/*
 * Dispatches one of two click actions chosen by kind at construction. host and context are typed
 * as Object and cast to whatever each action needs. Kind 0 closes a reminder popup and opens this
 * app's system settings page, using position as the request code. Any other kind sends the
 * selected style config and position to a template screen through the make screen's result
 * launcher.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

import app.zaltarel.list.DanceStyleAdapter2;
import razerdp.basepopup.BasePopupWindow;
import converter.JsonConverter;

public final class ActionClickListener implements View.OnClickListener {

    public final Object host;

    public final Object context;

    public final int position;

    private void openAppSettings(View view) {
        // Kind 0 requires host to be a PopReminder and context to be an Activity; any other types
        // fail here with a ClassCastException.
        BasePopupWindow window = (PopReminder) host;
        Context activityContext = (Context) context;
        window.dismiss();
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI, package:<this app's package name>, points the details-settings
        // action at this app's own page.
        mIntent.setData(Uri.fromParts("package", activityContext.getPackageName(), null));
        ((Activity) activityContext).startActivityForResult(mIntent, position);
    }

    public final int kind;

    public ActionClickListener(Object host, Object context, int position, int kind) {
        this.kind = kind;
        this.host = host;
        this.context = context;
        this.position = position;
    }

    /**
     * For other kinds, host must be a DanceStyleAdapter2 whose listener is the
     * AiZaltaRelMakeActivity. With no listener set, the click does nothing.
     */
    private void openMoreTemplates(View view) {
        DanceStyleAdapter2 adapter = (DanceStyleAdapter2) host;
        DanceStyleAdapter2.StyleSelectListener styleSelectListener = adapter.selectListener;
        if (styleSelectListener != null) {
            AiZaltaRelMakeActivity activity = (AiZaltaRelMakeActivity) styleSelectListener;
            androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.styleLauncher;
            // The current style config is serialized to JSON so it can travel as a string extra
            // next to the clicked position.
            String params = new JsonConverter().toJson(activity.danceStyleConfigEntity);
            Intent intent = new Intent(activity, AiZaltaRelMoreTemplateActivity.class);
            intent.putExtra("params", params);
            intent.putExtra("position", position);
            launcher.launch(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                openAppSettings(v);
                break;
            default:
                openMoreTemplates(v);
                break;
        }
    }
}
