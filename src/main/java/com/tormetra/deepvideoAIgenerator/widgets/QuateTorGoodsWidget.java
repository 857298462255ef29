/*
 * Builds a goods page from the goods_page layout: the constructor looks up seven required views,
 * wraps them in a CropPageBinding and adds its root, throwing if any view is absent. The pay-type
 * container and the rolling price text are kept in fields so getVipPayType, setWxPayState and
 * getRollingTvPriceForever can reach them. The constructor attaches no listener, so onItemClick
 * and onCheckedChanged run only when this widget is registered as a listener elsewhere.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import app.binding.CropPageBinding;
import views.ViewFinder;

import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;
import com.tormetra.deepvideoAIgenerator.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public class QuateTorGoodsWidget extends FrameLayout implements BaseViewHolder.ItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Holds all seven views found in the constructor; it is set only when every lookup succeeds.
     */
    public CropPageBinding binding;
    /**
     * Same instance as the binding's rolling price view, kept for getRollingTvPriceForever and
     * non-null once the constructor returns.
     */
    public RollingTextView rollingTvPriceForever;
    /**
     * Non-null after construction, because the constructor throws before returning otherwise;
     * getVipPayType and setWxPayState rely on this.
     */
    public QuateTorPayTypeContainerV2 payTypeContainer;

    public QuateTorGoodsWidget(Context context) {
        this(context, null);
    }

    public GoodsEntity getGoodsEntity() {
        return null;
    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }

    public RollingTextView getRollingTvPriceForever() {
        return rollingTvPriceForever;
    }

    public QuateTorGoodsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGoodsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the inflater is built from the context returned by
        // PhotoViewListener.getWeakContext; the superclass gets the raw argument.
        LayoutInflater inflater = LayoutInflater.from((Context) PhotoViewListener.getWeakContext(context));
        // Inflated without attaching so the root can go into the binding before addView adds it
        // once.
        View holder = inflater.inflate(R.layout.goods_page, this, false);
        // missingId tracks the lookup in progress, and the first null result falls through to the
        // throw that names it. For example, if pay_type_container, cb_forver_goods and rv_mall are
        // found but rolling_text_forver is not, the message names rolling_text_forver.
        int missingId = R.id.pay_type_container;
        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findView(R.id.pay_type_container, holder);
        if (payTypeContainer != null) {
            missingId = R.id.cb_forver_goods;
            CheckBox forverGoodsCheckBox = (CheckBox) ViewFinder.findView(R.id.cb_forver_goods, holder);
            if (forverGoodsCheckBox != null) {
                missingId = R.id.rv_mall;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.rv_mall, holder);
                if (recyclerView != null) {
                    missingId = R.id.rolling_text_forver;
                    RollingTextView rollingTvPriceForever = (RollingTextView) ViewFinder.findView(R.id.rolling_text_forver, holder);
                    if (rollingTvPriceForever != null) {
                        missingId = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewFinder.findView(R.id.tv_title, holder);
                        if (tvTitle != null) {
                            missingId = R.id.tv_desp;
                            TextView tvDesp = (TextView) ViewFinder.findView(R.id.tv_desp, holder);
                            if (tvDesp != null) {
                                missingId = R.id.tv_period_info;
                                TextView tvPeriodInfo = (TextView) ViewFinder.findView(R.id.tv_period_info, holder);
                                if (tvPeriodInfo != null) {
                                    // The binding takes the root cast to ConstraintLayout, so the
                                    // layout's root must be one.
                                    binding = new CropPageBinding(
                                        (ConstraintLayout)holder,
                                        payTypeContainer,
                                        forverGoodsCheckBox,
                                        recyclerView,
                                        rollingTvPriceForever,
                                        tvTitle,
                                        tvDesp,
                                        tvPeriodInfo);
                                    this.rollingTvPriceForever = rollingTvPriceForever;
                                    this.payTypeContainer = payTypeContainer;
                                    // Only the fully bound path returns; every failed lookup
                                    // reaches the throw.
                                    addView(binding.getRoot());
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = holder.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delegates to the pay-type container, whose current selection is the result.
     */
    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    @Override public final void onItemClick(BaseViewHolder viewHolder, View view, Object data, int position) {
        // The cast requires the caller to pass GoodsEntity items; clicks on views other than a
        // CheckBox end after it.
        GoodsEntity goodsEntity = (GoodsEntity) data;
        if (view instanceof CheckBox) {
            throw new NullPointerException();
        }
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((CheckBox)binding.topBar).setEnabled(false);
            throw new NullPointerException();
        }
    }

    /**
     * Forwards the flag unchanged to the container's setWxPayState.
     */
    public void setWxPayState(boolean valid) {
        payTypeContainer.setWxPayState(valid);
    }
}
