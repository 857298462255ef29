/*
 * Routes a click in the personal-center function container to one of three actions, chosen by the
 * code given at construction. Code 0 opens the arithmetic screen and code 1 opens the picture test
 * screen. Code 2, or any other value, posts a VIP status request whose reply VipStatusCallback
 * handles.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.AppLifecycleManager;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.PicPikTestActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class ContainerActionClickListener implements View.OnClickListener {
    public final int action;
    public final com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container;

    public ContainerActionClickListener(
            com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container,
            int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        int index = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
        // Cases 0 and 1 start an activity from the container's context and return. Every other
        // code falls through to the network request.
        switch (action) {
            case 0:
                container.getClass();
                Intent cal = new Intent(container.getContext(), ArithmeticActivity.class);
                container.getContext().startActivity(cal);
                return;
            case 1:
                container.getClass();
                Intent pic = new Intent(container.context, PicPikTestActivity.class);
                container.context.startActivity(pic);
                return;
            case 2:
            default:
                // VipStatusCallback dismisses this loading view on both failure and response, so
                // the show here and the dismiss there must stay paired.
                container.loadingView.show();
                // The request is a form body with two fields: the encrypted common info under
                // "param" and an app code. DataService.postEnqueue posts it asynchronously.
                String param = AttributionManager.encryptCommonInfo(AppLifecycleManager.application);
                String baseUrl = "https://app.example" + "/papp/replace_vip/get_status";
                okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
                okhttp3.FormBody.Builder paramField = form.add("param", param);
                okhttp3.FormBody.Builder body = paramField.add("appCode", "YOUR_APP_CODE");
                okhttp3.FormBody requestBody = body.build();
                DataService.postEnqueue(baseUrl, requestBody, new VipStatusCallback(container));
        }
    }
}
