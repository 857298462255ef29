/*
 * Binds InspirationBean items into the item_inspiration layout, showing their content text and
 * icon. It registers clicks through the base adapter's bindItemClick and sets horizontal margins
 * that depend on the item's position in the list.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.AcsParams;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * 灵感库适配器
 */
public final class InspirationAdapter2 extends BaseRecyclerAdapter {
    /**
     * titleView and iconView hold the views of the most recently bound item and are overwritten on
     * every bind.
     */
    public TextView titleView;
    public ImageView iconView;
    public final Context context;
    public InspirationBean bean;
    public ViewGroup.MarginLayoutParams marginParams;

    public InspirationAdapter2(FragmentActivity activity) {
        super(activity);
        context = (Context) AcsParams.asContext(activity);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int itemType) {
        return R.layout.item_inspiration;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        // 主信息
        InspirationBean inspirationBean = (InspirationBean) item;

        titleView = (TextView) holder.getView(R.id.tv_inspiration);
        iconView = (ImageView) holder.getView(R.id.iv_inspiration_icon);
        titleView.setText(inspirationBean.getContent());
        ImageLoader.loadImage(context, iconView, inspirationBean.getIcon(), true);

        // 点击事件
        super.bindItemClick(holder, inspirationBean, position);

        // The MarginLayoutParams object is created once, from the width and height of the first
        // bound item view, and reused for every later bind.
        if (marginParams == null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            marginParams = new ViewGroup.MarginLayoutParams(params.width, params.height);
        }
        // Example with margin 48 px: the first item gets (48, 0, 24, 0), middle items get (0, 0,
        // 24, 0) and the last gets (0, 0, 48, 0). In a one-item list, position 0 takes the first
        // branch.
        int margin = getDimensionPx(R.dimen.dp_16);
        if (position == 0) {
            marginParams.setMargins(margin, 0, margin/2, 0);
        } else if (position == getItemCount() - 1) {
            marginParams.setMargins(0, 0, margin, 0);
        } else {
            marginParams.setMargins(0, 0, margin/2, 0);
        }
        holder.itemView.setLayoutParams(marginParams);
    }


}
