/*
 * Binds PointsGoodsEntity items into the item_pointsgoods layout. The hot badge shows only on the
 * first item, and the checkbox is checked only at selectedPosition. Price and unit price are
 * formatted, and middle items get a small right margin. Clicks are registered through the base
 * adapter's setItemClick together with the checkbox.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.PointsGoodsEntity;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.Locale;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class PointsGoodsAdapter extends BaseRecyclerAdapter {
    /**
     * Defaults to 0, so the first item starts checked. bindItem only reads this value.
     */
    public int selectedPosition = 0;
    public final Context context;

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public PointsGoodsAdapter(Context context) {
        super(context);
        this.context = MediaHelper.getWeakContext(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_pointsgoods;
    }

    /**
     * Returning the position makes each position its own view type, so holders are never reused
     * across positions.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        PointsGoodsEntity entity = (PointsGoodsEntity) item;
        ImageView hotView = (ImageView) holder.getView(R.id.iv_hot);
        CompoundButton checkBox = (CheckBox) holder.getView(R.id.box_tag);
        TextView pointsView = (TextView) holder.getView(R.id.tv_points);
        TextView priceView = (TextView) holder.getView(R.id.tv_price);
        TextView unitPriceView = (TextView) holder.getView(R.id.tv_unit_price);

        int points = entity.points;
        float price = entity.price;
        if (position > 0) {
            hotView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.VISIBLE);
        }

        checkBox.setChecked(selectedPosition == position);
        // Locale.CHINA fixes the decimal separator to a dot, for example 29.9.
        priceView.setText(String.format(Locale.CHINA, "%.1f", price));
        // The unit price uses the price rounded to a whole number. For example, price 29.9 and 300
        // points give 30 / 300 = 0.100. With 0 points the float division gives Infinity or NaN
        // rather than throwing.
        float unitPrice = (float) Math.round(price) / (float) points;
        String unitPriceStr = String.format(Locale.CHINA, "%.3f", unitPrice);
        pointsView.setText(context.getString(R.string.points_text, points));
        unitPriceView.setText(context.getString(R.string.points_unit_price, unitPriceStr));

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        // New params are built on every bind from the item view's current width and height.
        marginParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        // Only middle items get the dp_4 right margin. In a three-item list that is position 1
        // alone, and the first and last items get zero margins.
        if (position > 0 && position < getItemCount() - 1) {
            marginParams.setMargins(0, 0, getDimensionPx(R.dimen.dp_4), 0);
        } else {
            marginParams.setMargins(0, 0, 0, 0);
        }

        holder.itemView.setLayoutParams(marginParams);
        setItemClick(holder, checkBox, entity, position);
    }
}
