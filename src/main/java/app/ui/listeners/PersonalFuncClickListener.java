/*
 * Handles a click on a personal-center function entry for the container it was built with. The
 * action fixed at construction decides the branch: either starting a web page activity with fixed
 * extras, or emptying shared user data and queuing a UI action for the container.
 */
package app.ui.listeners;

import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.ProtocolWebActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Action 0 opens the protocol page. Every other value clears the saved resource paths and runs
 * UiActionRunnable on the main thread.
 */
public final class PersonalFuncClickListener implements View.OnClickListener {

    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    public PersonalFuncClickListener(QuateTorPersonalCenterFuncContainer container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Open the privacy policy page
                Intent intent = new Intent(container.getContext(), ProtocolWebActivity.class);
                // These two keys carry the page title and address. Both values are fixed literals
                // here, so pointing the entry at another page means editing this call.
                intent.putExtra("PROTOCOL_TITLE", "\u9690\u79c1\u653f\u7b56");
                intent.putExtra("PROTOCOL_URL", "https://policy.example/privacyAgreement?a=deepvideoai&t=5");
                container.getContext().startActivity(intent);
                return;
            }
            default: {
                // The list is cleared on the clicking thread before the UI action is queued, so
                // the runnable finds it already empty. No saveUserBean call follows here.
                UserManage.getUserBean().aiImgVideoResourcePath.clear();
                // getMainExecutor runs the task on the main thread of the container's context. The
                // code 24 is passed to UiActionRunnable unchanged.
                ContextCompat.getMainExecutor(container.context)
                        .execute(new UiActionRunnable(24, container));
                return;
            }
        }
    }
}
