package handlers;

import android.content.Intent;
import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.CustomerServiceActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Click handler of a personal-center row; kind says what it opens.
 * 4: the feedback row opens the feedback page (CustomerServiceActivity with a title; without one
 * it would show the report page).
 */
public final class MediaPermissionCallback implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MediaPermissionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) target;
                Intent intent = new Intent(container.context, CustomerServiceActivity.class);
                intent.putExtra("title", "意见反馈");
                container.context.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
