package app.ui.listeners;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;
import com.tormetra.personinfolibrary.PersonInfoActivity;

/**
 * Click handler that hands the foreground activity and PersonInfoActivity to ActivityAndReportHelpers.startActivity. It holds
 * no state.
 */
public final class OpenPersonInfoClickListener implements View.OnClickListener {

    public OpenPersonInfoClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int i = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
        int i2 = PersonInfoActivity.DEFAULT_CODE;
        // The current activity is resolved when the click happens, so the call follows whatever
        // activity is in front.
        androidx.fragment.app.ActivityAndReportHelpers.startActivity(app.AppLifecycleManager.getCurrentActivity(), PersonInfoActivity.class);
    }
}
