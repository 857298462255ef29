package app.ui.listeners;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Click handler that hands the foreground activity and AiModelChoiceActivity to ActivityAndReportHelpers.startActivity. It
 * keeps no state, so one instance can serve any number of views.
 */
public final class OpenModelChoiceClickListener implements View.OnClickListener {

    public OpenModelChoiceClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int i = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
        // The activity is looked up when the click happens, not when the listener is built, so the
        // call uses whichever activity is in front at that moment.
        android.app.Activity activity = app.AppLifecycleManager.getCurrentActivity();
        int i2 = com.tormetra.deepvideoAIgenerator.ui.AiModelChoiceActivity.DEFAULT_CODE;
        androidx.fragment.app.ActivityAndReportHelpers.startActivity(activity, com.tormetra.deepvideoAIgenerator.ui.AiModelChoiceActivity.class);
    }
}
