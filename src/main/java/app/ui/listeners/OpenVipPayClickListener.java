/*
 * Click listener that opens VipPayV2Activity through ActivityAndReportHelpers.startActivity. It
 * starts from whichever activity AppLifecycleManager reports as current, not from the clicked
 * view's context.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import app.AppLifecycleManager;

public final class OpenVipPayClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        androidx.fragment.app.ActivityAndReportHelpers.startActivity(currentActivity, VipPayV2Activity.class);
    }
}
