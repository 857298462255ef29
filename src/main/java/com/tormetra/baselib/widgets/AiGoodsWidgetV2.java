/*
 * Combines the lifetime-membership card with a RecyclerView of other goods and keeps a single
 * selection across the two. Tapping a list row's CheckBox moves the adapter's selected position,
 * stores the entity, notifies the listener and deselects the card. Tapping the card does the
 * opposite from inside AiForeverVipGoodsView. adapter must be assigned before either kind of tap
 * arrives, because both paths dereference it.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

import adapter.BaseViewHolder;
import app.cropper.adapter.GoodsAdapter;
import listener.OnGoodsSelectListener;
import views.ViewFinder;

public class AiGoodsWidgetV2 extends FrameLayout implements BaseViewHolder.ItemClickListener, AiForeverVipGoodsView.ForeverGoodsSelectCallback {
    public final Context context;
    public AiForeverVipGoodsView foreverVipView;
    public RecyclerView otherGoodsList;

    /**
     * selectedPosition is shared with the lifetime card, which sets it to -1 when the card is
     * chosen.
     */
    public GoodsAdapter adapter;
    /**
     * selectedGoodsEntity is written both here and by the lifetime card, so it always holds the
     * most recent pick from either source.
     */
    public GoodsEntity selectedGoodsEntity, foreverGoodsEntity;
    /**
     * Receives every selection, whether it comes from the list or from the lifetime card.
     */
    public OnGoodsSelectListener goodsSelectListener;

    public AiGoodsWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGoodsWidgetV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        // Inflated unattached and added only after both required children are found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_goods_widget_pay_v2, this, false);
        // 查找子 view，缺少时抛出异常
        int id = R.id.ai_forever_goods;
        // id tracks the current lookup so the exception below names the missing view.
        AiForeverVipGoodsView aiForeverGoods = (AiForeverVipGoodsView) ViewFinder.findChildViewById(id, view);
        if (aiForeverGoods != null) {
            id = R.id.recycler_view_other_goods;
            RecyclerView recyclerViewOtherGoods = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerViewOtherGoods != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                foreverVipView = aiForeverGoods;
                otherGoodsList = recyclerViewOtherGoods;
                addView(root);
                return;
            }
        }
        // Reached only when one of the two children is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public GoodsEntity getForeverGoodsEntity() {
        return foreverGoodsEntity;
    }

    /**
     * Hands out the lifetime card's price view so callers can change the displayed price.
     */
    public RollingTextView getForeverGoodsRollingView() {
        return foreverVipView.getRollingForeverPrice();
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoodsEntity;
    }

    public void setOnGoodsSelectListener(OnGoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
    }


    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        if (view instanceof CheckBox) {
            // Refreshes the adapter only when the position actually changes; tapping the already
            // selected row skips the redraw.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                adapter.notifyDataChanged();
            }
            selectedGoodsEntity = goodsEntity;
            if (goodsSelectListener != null) goodsSelectListener.onGoodsSelected(selectedGoodsEntity);
            // Updates only the card's look; the card's own stored entity is left unchanged.
            foreverVipView.setSelectedState(false);
            int periodType = selectedGoodsEntity.periodType;
        }
    }
}
