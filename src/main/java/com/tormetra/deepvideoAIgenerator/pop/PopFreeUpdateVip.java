package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Refund offer of the auto-renewal screen: shows what was paid, what a refund returns and the
 * forever-VIP price. The caller fills the texts and subscribeWeek before show(). "Apply for
 * refund" closes the popup and hands on to the listener; close only closes it.
 */
public class PopFreeUpdateVip extends BasePopupWindow implements View.OnClickListener {

    public interface RefundListener {
        void onApplyRefund(int subscribeWeek);
    }

    public final Context context;
    public final Context appContext;
    /** Weeks the subscription has run; decides which refund text the caller shows. */
    public int subscribeWeek;
    public TextView amountText;
    public TextView refundText;
    public TextView foreverPriceText;
    public TextView applyRefundText;
    public View closeView;
    public RefundListener listener;

    public PopFreeUpdateVip(Activity activity) {
        super(activity);
        this.context = activity;
        this.appContext = activity.getApplicationContext();
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_free_update_vip);
    }

    @Override
    public final void onViewCreated(View view) {
        this.amountText = (TextView) view.findViewById(R.id.tv_subscribe_amount);
        this.refundText = (TextView) view.findViewById(R.id.tv_refund_amount);
        this.foreverPriceText = (TextView) view.findViewById(R.id.tv_forever_price);
        this.applyRefundText = (TextView) view.findViewById(R.id.tv_apply_refund);
        this.closeView = view.findViewById(R.id.iv_close);
        this.applyRefundText.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == this.applyRefundText && this.listener != null) {
            this.listener.onApplyRefund(this.subscribeWeek);
        }
    }
}
