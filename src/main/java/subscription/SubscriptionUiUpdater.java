/*
 * Applies one of two view changes to a SubscriptionFragment's binding, chosen by the action code
 * given at construction. Because it touches views, the fragment posts it with runOnUiThread.
 */
package subscription;

import android.view.View;
import android.widget.TextView;

import app.boardchange.UiActionRunnable;

public final class SubscriptionUiUpdater implements Runnable {

    public final int action;
    public final SubscriptionFragment owner;

    public SubscriptionUiUpdater(SubscriptionFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Action 0 is posted after a successful unsubscribe; any other value shows the subscribed
        // layout.
        switch (this.action) {
            case 0: {
                SubscriptionFragment fragment = this.owner;
                fragment.binding.checkBox.setVisibility(View.GONE);
                ((TextView) fragment.binding.scroll).setText(fragment.getString(2131951829, "\u5df2\u5173\u95ed"));
                // A refundable user gets follow-up UI action 10; otherwise showRenewalRetry marks
                // renewal as failed and posts its own UI action.
                if (fragment.refundable) {
                    fragment.fragmentActivity.runOnUiThread(new UiActionRunnable(10, fragment));
                } else {
                    fragment.showRenewalRetry();
                }
                return;
            }
            default: {
                SubscriptionFragment fragment = this.owner;
                ((TextView) fragment.binding.card).setText("\u53d6\u6d88\u81ea\u52a8\u7eed\u8d39");
                fragment.binding.checkBox.setVisibility(View.VISIBLE);
                ((TextView) fragment.binding.extra).setVisibility(View.GONE);
                fragment.binding.titleText.setVisibility(View.GONE);
                return;
            }
        }
    }
}
