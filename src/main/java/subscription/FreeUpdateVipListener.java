package subscription;

import com.tormetra.deepvideoAIgenerator.pop.PopApplicationReason;
import com.tormetra.deepvideoAIgenerator.pop.PopFreeUpdateVip;

/**
 * The refund offer's listener: applying for a refund asks for the reason next, and the reason
 * popup hands the choice back to this screen.
 */
public final class FreeUpdateVipListener implements PopFreeUpdateVip.RefundListener {
    public final SubscriptionFragment fragment;

    public FreeUpdateVipListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onApplyRefund(int subscribeWeek) {
        PopApplicationReason reasonPop = new PopApplicationReason(fragment.activity2);
        reasonPop.listener = new SubscriptionListener(fragment);
        reasonPop.showPopupWindow();
    }
}
