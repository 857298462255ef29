package click;

import android.app.Activity;
import android.view.View;

/**
 * Click handler whose kind picks the action and target is its screen.
 * 1: the close button of a page finishes that page (ProtocolWebActivity).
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
            default:
                break;
        }
    }
}
