/*
 * Click handler for the personal-center menu entries, chosen by action code. Code 0 shows an
 * agree/cancel popup on the foreground activity and code 1 starts the function test guide. Code 2,
 * or any other value, opens AppMessageActivity through ActivityAndReportHelpers.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.tormetra.baselib.pop.PopAgreeCancel;
import com.tormetra.deepvideoAIgenerator.ui.AppMessageActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class MenuActionClickListener implements View.OnClickListener {
    public final int action;

    public MenuActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int index = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
        // Each target resolves the foreground activity at click time, not at construction, so it
        // follows whichever screen is in front.
        switch (action) {
            case 0:
                new PopAgreeCancel(
                        app.AppLifecycleManager.getCurrentActivity()
                ).showPopupWindow();
                return;
            case 1:
                com.tormetra.deepvideoAIgenerator.ui.test.FuncTestGuideActivity.start();
                return;
            case 2:
            default:
                Activity target = app.AppLifecycleManager.getCurrentActivity();
                int code = AppMessageActivity.INITIAL_STATE;
                androidx.fragment.app.ActivityAndReportHelpers.startActivity(target, AppMessageActivity.class);
                return;
        }
    }
}
