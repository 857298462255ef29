/*
 * Click handler for personal-center entries whose target depends on the action code fixed at
 * construction. Code 0 opens the renewal-unsubscribe screen, 1 opens customer service, and any
 * other value shows a popup whose callback is bound to the container.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.pop.PopKFTeach;
import com.tormetra.deepvideoAIgenerator.ui.CustomerServiceActivity;
import com.tormetra.deepvideoAIgenerator.ui.RenewalUnsubscribeActivityV2;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class CenterFuncClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(this.container.context, RenewalUnsubscribeActivityV2.class);
                this.container.context.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(this.container.getContext(), CustomerServiceActivity.class);
                this.container.getContext().startActivity(intent);
                return;
            }
            // Any code other than 0 or 1 lands here, for example 2 or -1. The new popup is stored
            // in the container's kfTeachPop field before it is shown, replacing any earlier popup
            // there.
            default:
                (this.container.kfTeachPop = new PopKFTeach(this.container.context, new KFTeachCallback(this.container))).showPopupWindow();
                return;
        }
    }

    public CenterFuncClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }
}
