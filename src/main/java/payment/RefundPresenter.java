package payment;

import subscription.SubscriptionFragment;

/**
 * A presenter that can apply for a refund of the subscription shown on {@link SubscriptionFragment}.
 */
public interface RefundPresenter {
    void refund(SubscriptionFragment fragment);
}
