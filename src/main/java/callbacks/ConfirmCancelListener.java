package callbacks;

import android.view.View;

import com.tormetra.baselib.pop.PopReminder;

import app.boardchange.UiActionRunnable;
import subscription.SubscriptionFragment;

/**
 * Confirm button of a reminder popup; kind picks the screen and owner and data must have that
 * kind's types. 5: the subscription screen's "apply for a refund" prompt (owner the
 * SubscriptionFragment, data its PopReminder): the popup closes and the screen runs its refund
 * action (board action 10), which sends the refund request with the chosen reason.
 */
public final class ConfirmCancelListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object data;

    public ConfirmCancelListener(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 5: {
                SubscriptionFragment fragment = (SubscriptionFragment) owner;
                ((PopReminder) data).dismiss();
                fragment.fragmentActivity.runOnUiThread(new UiActionRunnable(10, fragment));
                return;
            }
            default:
                return;
        }
    }
}
