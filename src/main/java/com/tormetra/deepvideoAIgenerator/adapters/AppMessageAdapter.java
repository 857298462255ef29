/*
 * Shows app messages in a RecyclerView: each row inflates the message item layout and fills its
 * date and tip text from one message entity, with an empty item-margin array.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.QuateTorAppMessageEntity;
import com.tormetra.deepvideoAIgenerator.R;

public final class AppMessageAdapter extends BaseRecyclerAdapter {
    public AppMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_app_message;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object o, int position) {
        // Items must be message entities; any other object in the data list makes this cast throw
        // a ClassCastException.
        QuateTorAppMessageEntity entity = (QuateTorAppMessageEntity) o;
        TextView date = holder.findViewById(R.id.tv_date);
        TextView tip = holder.findViewById(R.id.tv_tip);
        date.setText(entity.dateStr);
        tip.setText(entity.tip);
    }
}
