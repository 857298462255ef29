/*
 * Holds the payment-type panel's views, handed in already found, as nine final fields, and returns
 * the ConstraintLayout root through getRoot. Each of the two payment methods has three parts: a
 * check box, a logo image and a row layout.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of ai_box_removebg_paytype: the Alipay and WeChat rows (check box, logo, row layout), the
 * pay status text and the hint.
 */
public final class PayTypeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox quatetorPayAlipayCb;
    public final CheckBox quatetorPayWechatCb;
    /**
     * quatetorPayAlipayTv and quatetorPayWechatTv are ImageViews, so they take image calls, not
     * setText.
     */
    public final ImageView quatetorPayAlipayTv;
    public final ImageView quatetorPayWechatTv;
    public final LinearLayout quatetorPayAlipayLayout;
    public final LinearLayout quatetorPayWechatLayout;
    public final TextView tvPayStatus;
    public final TextView tvPayHint;

    /**
     * The two check boxes are stored as separate objects with no link between them here. Any
     * one-of-two selection must be enforced by whoever listens on them.
     */
    public PayTypeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox quatetorPayAlipayCb,
            @NonNull CheckBox quatetorPayWechatCb, @NonNull ImageView quatetorPayAlipayTv,
            @NonNull ImageView quatetorPayWechatTv, @NonNull LinearLayout quatetorPayAlipayLayout,
            @NonNull LinearLayout quatetorPayWechatLayout, @NonNull TextView tvPayStatus,
            @NonNull TextView tvPayHint) {
        this.rootView = rootView;
        this.quatetorPayAlipayCb = quatetorPayAlipayCb;
        this.quatetorPayWechatCb = quatetorPayWechatCb;
        this.quatetorPayAlipayTv = quatetorPayAlipayTv;
        this.quatetorPayWechatTv = quatetorPayWechatTv;
        this.quatetorPayAlipayLayout = quatetorPayAlipayLayout;
        this.quatetorPayWechatLayout = quatetorPayWechatLayout;
        this.tvPayStatus = tvPayStatus;
        this.tvPayHint = tvPayHint;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
