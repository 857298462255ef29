package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The idea themes of one inspiration label, in a horizontal row. A tap on a theme puts its text
 * into the idea page's prompt (IdeaThemeClickListener).
 */
public final class IdeaThemeAdapter extends BaseRecyclerAdapter<QuateTorIdeaThemeEntity> {

    public IdeaThemeAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_power_point_tag_layout;
    }

    @Override
    public void bindItem(BaseViewHolder holder, QuateTorIdeaThemeEntity item, int position) {
        TextView themeView = holder.findView(R.id.tv_tag_name);
        themeView.setText(item.content);
        themeView.setOnClickListener(new IdeaThemeClickListener(holder, item));
    }
}
