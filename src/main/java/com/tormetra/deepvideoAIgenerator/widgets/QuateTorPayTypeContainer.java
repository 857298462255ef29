/*
 * Shows a two-option payment picker: it inflates a layout of two clickable rows, each with a
 * checkbox, and keeps payType set to "wechat" or "ali". Row clicks go through onClick and checkbox
 * ticks go through onCheckedChanged. Both set payType and then call updateCheckBoxes, which
 * redraws both boxes from that one field. The three-argument constructor must finish first,
 * because it assigns the view fields, wires the listeners and sets the "wechat" default that every
 * later method reads.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.support.v4.media.PhotoViewListener;
import views.ViewLookup;

import com.tormetra.deepvideoAIgenerator.R;

import databinding.PayTypeBinding;

public class QuateTorPayTypeContainer extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds "wechat" or "ali" once construction finishes; updateCheckBoxes draws any other value
     * as the "ali" option.
     */
    public String payType;
    public LinearLayout wechatLayout;
    public CheckBox wechatCheckBox;
    public LinearLayout aliLayout;
    public CheckBox aliCheckBox;
    /**
     * Wraps the inflated root and all eight looked-up children; the row and checkbox fields above
     * point at four of them.
     */
    public PayTypeBinding binding;

    public QuateTorPayTypeContainer(@NonNull Context context) {
        this(context, null);
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Shows or hides the "wechat" row. Hiding it also simulates a click on the "ali" row, so
     * onClick moves payType off the hidden option instead of leaving it selected out of sight.
     */
    public void setWxPayState(boolean visibility) {
        if (visibility) {
            wechatLayout.setVisibility(VISIBLE);
        } else {
            wechatLayout.setVisibility(GONE);
            aliLayout.performClick();
        }
    }

    @Override
    public final void onClick(View v) {
        // A click from any other view leaves payType unchanged, but the boxes are still redrawn.
        if (v == wechatLayout) {
            payType = "wechat";
        } else if (v == aliLayout) {
            payType = "ali";
        }
        updateCheckBoxes();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, so the setChecked(false) calls below and in updateCheckBoxes
        // cannot feed back into this method and flip payType.
        if (isChecked) {
            if (buttonView == wechatCheckBox) {
                payType = "wechat";
                aliCheckBox.setChecked(false);
            } else {
                payType = "ali";
                wechatCheckBox.setChecked(false);
            }
            updateCheckBoxes();
        }
    }

    /**
     * Keeps exactly one box checked and disables that box, so the user can change the choice only
     * by picking the other option. For payType "wechat", wechatCheckBox ends checked and disabled,
     * while aliCheckBox ends unchecked and enabled.
     */
    public final void updateCheckBoxes() {
        if (payType.equals("wechat")) {
            aliCheckBox.setEnabled(true);
            aliCheckBox.setChecked(false);
            wechatCheckBox.setChecked(true);
            wechatCheckBox.setEnabled(false);
        } else {
            aliCheckBox.setChecked(true);
            aliCheckBox.setEnabled(false);
            wechatCheckBox.setEnabled(true);
            wechatCheckBox.setChecked(false);
        }
    }

    public QuateTorPayTypeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPayTypeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so the root can be wrapped in the binding first and then
        // added once at the end.
        View view = LayoutInflater.from((Context) PhotoViewListener.getWeakContext(context)).inflate(R.layout.ai_box_removebg_paytype, this, false);
        // id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.quatetor_pay_alipay_cb;
        // Each lookup runs only if the one before it succeeded, and missingId is moved forward
        // before each lookup, so the exception names the first missing view. For example, if
        // quatetor_pay_alipay_cb is found but quatetor_pay_wechat_cb is not, missingId holds
        // quatetor_pay_wechat_cb when the throw is reached.
        CheckBox quatetorPayAlipayCb = (CheckBox) ViewLookup.findChildViewById(R.id.quatetor_pay_alipay_cb, view);
        if (quatetorPayAlipayCb != null) {
            missingId = R.id.quatetor_pay_wechat_cb;
            CheckBox quatetorPayWechatCb = (CheckBox) ViewLookup.findChildViewById(R.id.quatetor_pay_wechat_cb, view);
            if (quatetorPayWechatCb != null) {
                missingId = R.id.quatetor_pay_alipay_tv;
                ImageView quatetorPayAlipayTv = (ImageView) ViewLookup.findChildViewById(R.id.quatetor_pay_alipay_tv, view);
                if (quatetorPayAlipayTv != null) {
                    missingId = R.id.quatetor_pay_wechat_tv;
                    ImageView quatetorPayWechatTv = (ImageView) ViewLookup.findChildViewById(R.id.quatetor_pay_wechat_tv, view);
                    if (quatetorPayWechatTv != null) {
                        missingId = R.id.quatetor_pay_alipay_layout;
                        LinearLayout quatetorPayAlipayLayout = (LinearLayout) ViewLookup.findChildViewById(R.id.quatetor_pay_alipay_layout, view);
                        if (quatetorPayAlipayLayout != null) {
                            missingId = R.id.quatetor_pay_wechat_layout;
                            LinearLayout quatetorPayWechatLayout = (LinearLayout) ViewLookup.findChildViewById(R.id.quatetor_pay_wechat_layout, view);
                            if (quatetorPayWechatLayout != null) {
                                missingId = R.id.tv_pay_status;
                                TextView tvPayStatus = (TextView) ViewLookup.findChildViewById(R.id.tv_pay_status, view);
                                if (tvPayStatus != null) {
                                    missingId = R.id.tv_pay_hint;
                                    TextView tvHint = (TextView) ViewLookup.findChildViewById(R.id.tv_pay_hint, view);
                                    if (tvHint != null) {
                                        binding = new PayTypeBinding((ConstraintLayout) view, quatetorPayAlipayCb, quatetorPayWechatCb, quatetorPayAlipayTv, quatetorPayWechatTv, quatetorPayAlipayLayout, quatetorPayWechatLayout, tvPayStatus,  tvHint);
                                        wechatCheckBox = quatetorPayWechatCb;
                                        aliCheckBox = quatetorPayAlipayCb;
                                        wechatLayout = quatetorPayWechatLayout;
                                        aliLayout = quatetorPayAlipayLayout;
                                        wechatLayout.setOnClickListener(this);
                                        aliLayout.setOnClickListener(this);
                                        wechatCheckBox.setOnCheckedChangeListener(this);
                                        aliCheckBox.setOnCheckedChangeListener(this);
                                        // Sets the default before updateCheckBoxes runs, since
                                        // that method calls equals on payType and would throw if
                                        // it were null.
                                        payType = "wechat";
                                        updateCheckBoxes();
                                        // Reached only when all eight views exist; the return
                                        // skips the throw below.
                                        addView(binding.getRoot());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first view not found into its resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
