/*
 * Click listener that starts SinglePicBornTestActivity using the context held by the
 * personal-center container.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.test.SinglePicBornTestActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class OpenSinglePicTestClickListener implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;

    public OpenSinglePicTestClickListener(QuateTorPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        QuateTorPersonalCenterFuncContainer container = this.container;
        Context context = container.context;
        // The container's context both builds the explicit Intent and starts it, so the clicked
        // view is never used.
        Intent intent = new Intent(container.context, SinglePicBornTestActivity.class);
        context.startActivity(intent);
    }
}
