/*
 * Shows a bottom bar that holds a pay-type container, a price list and a center text, and tracks
 * which goods item the user picked. The constructor inflates the layout, looks up the three
 * required children and wraps them in a BottomBarBinding before adding its root. Clicks routed to
 * onItemClick record the chosen GoodsEntity and switch between the center text and the pay-type
 * container by its isAgreement flag. They then tell the registered OnGoodsSelectListener.
 * getVipPayType reads the pay type back from that same container, so it reflects whatever the last
 * click set.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseViewHolder;

import listener.OnGoodsSelectListener;

import app.binding.BottomBarBinding;

import views.ViewFinder;

public class QuateTorGoodsWidgetV3 extends FrameLayout implements BaseViewHolder.ItemClickListener {
    public BottomBarBinding binding;
    /**
     * Null until the first checkbox click in onItemClick; getSelectedGoodsEntity returns it as is.
     */
    public GoodsEntity selectedGoodsEntity;
    public OnGoodsSelectListener goodsListener;
    public QuateTorPayTypeContainerV2 payTypeContainer;

    public QuateTorGoodsWidgetV3(Context context) {
        this(context, null);
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoodsEntity;
    }


    public String getVipPayType() {
        // Delegates to the container stored at construction, so it returns the value forced or
        // synced in onItemClick.
        return payTypeContainer.getPayType();
    }

    public void setOnGoodsSelectListener(OnGoodsSelectListener onGoodsSelectListener) {
        this.goodsListener = onGoodsSelectListener;
    }


    public QuateTorGoodsWidgetV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGoodsWidgetV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context innerContext = (Context) PhotoViewListener.getWeakContext(context);

        // Inflated with attachToRoot false so the root can be wrapped in the binding first and
        // then added explicitly by addView at the end.
        View root = LayoutInflater.from(innerContext).inflate(2131558980, this, false);

        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findChildViewById(R.id.payTypeContainer, root);
        // Each required child is checked in turn; the first missing one aborts construction with
        // its resource name in the message.
        if (payTypeContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.payTypeContainer)));
        }
        RecyclerView priceContainer = (RecyclerView) ViewFinder.findChildViewById(R.id.priceContainer, root);
        if (priceContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.priceContainer)));
        }
        TextView centerView = (TextView) ViewFinder.findChildViewById(R.id.centerView, root);
        if (centerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.centerView)));
        }
        binding = new BottomBarBinding((ConstraintLayout) root, payTypeContainer, priceContainer, centerView);
        // The local variable shadows the field, so the field must be copied here for
        // getVipPayType, setWxPayState and onItemClick to reach it.
        this.payTypeContainer = payTypeContainer;
        addView(binding.getRoot());
    }

    public void setWxPayState(boolean state) {
        payTypeContainer.setWxPayState(state);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View itemView, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        // Only clicks on a CheckBox count; the instanceof test already rejects null, and any other
        // view leaves the selection untouched.
        if (itemView != null && itemView instanceof CheckBox) {
            setSelectedPosition(position);
            selectedGoodsEntity = goodsEntity;
            // Agreement goods (isAgreement 1) hide the pay choices and pin the type to "ali"; any
            // other value shows the choices again.
            if (goodsEntity.isAgreement == 1) {
                ((TextView) binding.centerView).setVisibility(View.VISIBLE);
                payTypeContainer.setVisibility(View.GONE);
                payTypeContainer.setPayType("ali");
            } else {
                ((TextView) binding.centerView).setVisibility(View.GONE);
                payTypeContainer.setVisibility(View.VISIBLE);
                // Keep the pay type in line with the checked option
                QuateTorPayTypeContainerV2 container = payTypeContainer;
                // Alipay wins when both boxes are checked; if neither is checked, payType keeps
                // its previous value, for example "ali" left over from an agreement item.
                if (container.aliCheckBox.isChecked()) {
                    container.payType = "ali";
                } else if (container.wxCheckBox.isChecked()) {
                    container.payType = "wechat";
                }
            }
            // The listener is optional and is called only after the state above is updated, so it
            // can already read getVipPayType.
            if (goodsListener != null) {
                goodsListener.onGoodsSelected(selectedGoodsEntity);
            }

        }
    }


    public void setSelectedPosition(int position) {

    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }
}
