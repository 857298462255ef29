/*
 * Lists text lines in a single row layout. The first row shows a red-point marker, and every row
 * shows its string with each literal backslash-n pair removed.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

public final class TextLineAdapter extends BaseRecyclerAdapter {

    // 构造方法
    public TextLineAdapter(Activity context) {
        super(context);
        android.support.v4.media.AddOrderPresenter.getActivityRef(context);
    }

    // 获取布局ID
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fragment_video_record_type_content;
    }

    // 获取条目间距
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    // 绑定条目数据，设置红点和文本内容
    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        String dataHolder = (String) data;
        TextView redPoint = (TextView) holder.findView(R.id.tv_point);
        TextView contentTv = (TextView) holder.findView(R.id.tv_content);
        // Only position 0 shows the point, and all other rows hide it.
        redPoint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The Java string "\\\\n" is the regex \\n, which matches a backslash followed by n. So
        // the escaped text a\nb displays as ab, and real newline characters stay.
        contentTv.setText(dataHolder.replaceAll("\\\\n", ""));
    }

}
