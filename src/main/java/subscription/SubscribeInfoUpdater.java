package subscription;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a subscribe-data result on the subscription screen; posted to the main thread. The
 * texts take the expiry time, the time left, the amount paid and the refundable amount; then the
 * screen takes the subscribed (cancel renewal) or the renewal-closed state.
 */
public final class SubscribeInfoUpdater implements Runnable {
    public final SubscriptionFragment fragment;
    public final String vipExpireTime;
    public final int vipLeftMinute;
    public final float subscribeAmount;
    public final float canRefundAmount;

    public SubscribeInfoUpdater(SubscriptionFragment fragment, String vipExpireTime, int vipLeftMinute, float subscribeAmount, float canRefundAmount) {
        this.fragment = fragment;
        this.vipExpireTime = vipExpireTime;
        this.vipLeftMinute = vipLeftMinute;
        this.subscribeAmount = subscribeAmount;
        this.canRefundAmount = canRefundAmount;
    }

    @Override
    public final void run() {
        SubscriptionFragment fragment = this.fragment;
        fragment.binding.hintText.setText("会员到期时间：" + vipExpireTime);
        // For example 1500 minutes show as 1天1小时.
        int minutes = Math.max(vipLeftMinute, 0);
        fragment.binding.countText.setText("剩余" + (minutes / (24 * 60)) + "天" + (minutes % (24 * 60) / 60) + "小时");
        fragment.binding.subtitleText.setText("订阅金额：¥" + subscribeAmount);
        ((TextView) fragment.binding.extra).setText("可退金额：¥" + canRefundAmount);
        // A renewal still on offers its cancellation. A closed one only shows as closed: action 0
        // of SubscriptionUiUpdater follows a cancel and would apply for the refund unasked, while a
        // refundable user applies from the refund offer the button opens (else customer service).
        if (fragment.subscribed) {
            new SubscriptionUiUpdater(fragment, 1).run();
        } else {
            fragment.binding.checkBox.setVisibility(View.GONE);
            ((TextView) fragment.binding.scroll).setText(fragment.getString(2131951829, "已关闭"));
            if (fragment.refundable) {
                ((TextView) fragment.binding.card).setText("申请退费");
            } else {
                fragment.showRenewalRetry();
            }
        }
    }
}
