package listener;

import com.tormetra.baselib.entities.GoodsEntity;

/**
 * Told which goods (VIP plan) the user picked in a goods list.
 */
public interface OnGoodsSelectListener {

    void onGoodsSelected(GoodsEntity goods);
}
