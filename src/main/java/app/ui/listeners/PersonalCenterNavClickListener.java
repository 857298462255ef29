/*
 * One click listener class serves two personal-center buttons, chosen by the action fixed at
 * construction. Each opens its screen from the current activity that AppLifecycleManager reports.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiConsumptionActivity;

import app.AppLifecycleManager;

public final class PersonalCenterNavClickListener implements View.OnClickListener {

    public final int action;

    public PersonalCenterNavClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Activity activity;
        // Only 0 is special. Action 0 opens AiConsumptionActivity, and any other value, such as 1
        // or -1, falls to default and opens TransferVipActivity.
        switch (action) {
            case 0:
                activity = AppLifecycleManager.getCurrentActivity();
                androidx.fragment.app.ActivityAndReportHelpers.startActivity(activity, AiConsumptionActivity.class);
                break;
            default:
                activity = AppLifecycleManager.getCurrentActivity();
                androidx.fragment.app.ActivityAndReportHelpers.startActivity(activity, TransferVipActivity.class);
                break;
        }
    }
}
