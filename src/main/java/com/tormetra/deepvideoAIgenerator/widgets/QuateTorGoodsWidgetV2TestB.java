/*
 * Shows a goods list with a pay-type picker: the constructor inflates goods_page_v2, requires six
 * views and keeps the pay-type container, list, hint text and agreement text. A CheckBox click in
 * a list row reaches onItemClick, which moves the adapter's selection and records the chosen
 * GoodsEntity. It then switches between the pay-type container and the agreement text, notifies
 * the registered listener and sets the hint. goodsAdapter must be assigned before any such click
 * or a getFirstGoodHolder call, since both read it.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import app.ui.binding.PayTypeBinding;
import listener.OnGoodsSelectListener;
import views.ViewFinder;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.GoodsAdapter;

public class QuateTorGoodsWidgetV2TestB extends FrameLayout implements BaseViewHolder.ItemClickListener {

    /**
     * Context from PhotoViewListener.getWeakContext, used to build the inflater.
     */
    public final Context context;

    public QuateTorPayTypeContainerV2 payTypeContainer;

    public RecyclerView recyclerView;

    public GoodsAdapter goodsAdapter;

    public TextView hintText;

    public TextView agreementText;

    public GoodsEntity foreverGoodsEntity;

    public GoodsEntity goodsEntity;

    /**
     * The entity most recently picked through a CheckBox click; null until the first one.
     */
    public GoodsEntity selectedGoodsEntity;

    /**
     * Optional; onItemClick checks it for null before calling it.
     */
    public OnGoodsSelectListener goodsSelectListener;

    public QuateTorGoodsWidgetV2TestB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGoodsWidgetV2TestB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Context) PhotoViewListener.getWeakContext(context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View holder = inflater.inflate(R.layout.goods_page_v2, this, false);
        // missingId names the view being looked up, so the first null lookup is the ID the throw
        // reports; for example, a missing tv_hint after the first four are found reports tv_hint.
        int missingId = R.id.pay_type_container;
        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findView(R.id.pay_type_container, holder);
        if (payTypeContainer != null) {
            missingId = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewFinder.findView(R.id.iv_close, holder);
            if (ivClose != null) {
                missingId = R.id.ll_wx_pay;
                LinearLayout llWxPay = (LinearLayout) ViewFinder.findView(R.id.ll_wx_pay, holder);
                if (llWxPay != null) {
                    missingId = R.id.rv_mall;
                    RecyclerView rvGoods = (RecyclerView) ViewFinder.findView(R.id.rv_mall, holder);
                    if (rvGoods != null) {
                        missingId = R.id.tv_hint;
                        TextView tvHint = (TextView) ViewFinder.findView(R.id.tv_hint, holder);
                        if (tvHint != null) {
                            missingId = R.id.tv_agreement;
                            TextView tvAgreement = (TextView) ViewFinder.findView(R.id.tv_agreement, holder);
                            if (tvAgreement != null) {
                                ConstraintLayout root = (ConstraintLayout) holder;
                                // The binding gets the root cast to ConstraintLayout and four of
                                // the views.
                                new PayTypeBinding(
                                        root,
                                        payTypeContainer,
                                        rvGoods,
                                        tvHint,
                                        tvAgreement
                                );

                                this.recyclerView = rvGoods;
                                this.payTypeContainer = payTypeContainer;
                                hintText = tvHint;
                                agreementText = tvAgreement;
                                // The root is added directly; only this successful path returns
                                // before the throw.
                                addView(root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = holder.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public GoodsEntity getForeverGoodsEntity() {
        return foreverGoodsEntity;
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoodsEntity;
    }

    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    public void setOnGoodsSelectListener(OnGoodsSelectListener listener) {
        this.goodsSelectListener = listener;
    }

    @Override public final void onItemClick(BaseViewHolder viewHolder, View view, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        if (view instanceof CheckBox) {
            GoodsAdapter adapter = goodsAdapter;
            // Refreshes the adapter only when the selection moves; clicking row 2 while row 2 is
            // selected skips notifyDataSetChanged but still runs the steps below.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
            selectedGoodsEntity = goodsEntity;

            // Agreement goods (isAgreement 1) hide the pay choice, show the agreement text and
            // force the pay type to "ali"; any other value shows the container and rereads its
            // checkboxes.
            if (goodsEntity.isAgreement == 1) {
                payTypeContainer.setVisibility(GONE);
                agreementText.setVisibility(VISIBLE);
                payTypeContainer.setPayType("ali");
            } else {
                agreementText.setVisibility(GONE);
                payTypeContainer.setVisibility(VISIBLE);
                // Take the pay type from whichever option is currently checked
                QuateTorPayTypeContainerV2 container = payTypeContainer;
                // If neither box is checked, payType keeps its previous value, which may be the
                // "ali" forced by an earlier agreement item.
                if (container.aliCheckBox.isChecked()) {
                    container.payType = "ali";
                } else if (container.wxCheckBox.isChecked()) {
                    container.payType = "wechat";
                }
            }
            // The listener runs before the hint text changes, so it sees the previous hint.
            OnGoodsSelectListener listener = goodsSelectListener;
            if (listener != null) {
                listener.onGoodsSelected(goodsEntity);
            }

            // periodType 4 selects the first of two fixed hint strings; every other value selects
            // the second.
            if (selectedGoodsEntity.periodType == 4) {
                hintText.setText("\u4e00\u6b21\u8d2d\u4e70\uff0c\u7ec8\u8eab\u53d7\u76ca");
            } else {
                hintText.setText("\u4e00\u987f\u996d\u94b1\uff0c\u8ffd\u9010\u65b0\u6f6e");
            }
        }
    }

    public void setWxPayState(boolean valid) {
        payTypeContainer.setWxPayState(valid);
    }

    /**
     * Returns the holder at index 0 of the adapter's holders, so the adapter must be set and must
     * hold a first holder.
     */
    public BaseViewHolder getFirstGoodHolder() {
        return goodsAdapter.holders.get(0);
    }
}
