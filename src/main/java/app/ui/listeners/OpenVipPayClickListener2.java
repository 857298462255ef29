/*
 * Click handler that builds a new PopPaySubscribeVip on the current foreground activity and shows
 * it. Each click creates a fresh popup.
 */
package app.ui.listeners;

import android.view.View;

public final class OpenVipPayClickListener2 implements View.OnClickListener {

    public OpenVipPayClickListener2() {
    }

    @Override
    public final void onClick(View it) {
        android.app.Activity activity = app.AppLifecycleManager.getCurrentActivity();
        com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip pop =
                new com.tormetra.deepvideoAIgenerator.pop.PopPaySubscribeVip(activity);

        pop.showPopupWindow();
    }
}
