/*
 * Opens the protocol web page with a fixed title at the VIP agreement URL from UserManage, using
 * the context of the personal-center container passed in at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.ProtocolWebActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class AutoRenewalProtocolClickListener implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;

    @Override
    public final void onClick(View view) {
        // The agreement URL is fetched when the click happens, not when the listener is built, so
        // later changes in UserManage are picked up.
        ProtocolWebActivity.start(this.container.context, "\u81ea\u52a8\u7eed\u8d39\u534f\u8bae", UserManage.getVipAgreementUrl());
    }

    public AutoRenewalProtocolClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer) {
        this.container = quateTorPersonalCenterFuncContainer;
    }
}
