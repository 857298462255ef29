package subscription;

import com.tormetra.deepvideoAIgenerator.pop.PopApplicationReason;

/**
 * The refund-reason popup's listener: it names the subscription screen that asked, so the popup
 * can store the chosen reason there and ask that screen to confirm the refund.
 */
public final class SubscriptionListener implements PopApplicationReason.ApplicationReasonListener {
    public final SubscriptionFragment fragment;

    public SubscriptionListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }
}
