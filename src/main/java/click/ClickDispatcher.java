package click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.test.UiTestActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Click handler whose kind picks the action and target is its screen.
 * 1: the close button of a page finishes that page (ProtocolWebActivity).
 * 3: a debug row of the personal center opens the UI test screen (UiTestActivity).
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                break;
            case 3: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) target;
                container.context.startActivity(new Intent(container.context, UiTestActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
