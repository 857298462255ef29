package listener;

import com.tormetra.baselib.entities.GoodsEntity;

/**
 * Told which goods (VIP plan) the user picked in a goods list. Screens name the step
 * onGoodsSelected or onGoodsSelect; each leads to the other, so the one a screen implements is
 * the one that runs. A screen implements one of them.
 */
public interface OnGoodsSelectListener {

    default void onGoodsSelected(GoodsEntity goods) {
        onGoodsSelect(goods);
    }

    default void onGoodsSelect(GoodsEntity goods) {
        onGoodsSelected(goods);
    }
}
