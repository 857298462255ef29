/*
 * Binds AiExploreFunctionEntity.ResultBean items to single text rows and marks the row whose
 * position equals selectedPosition with the red text color and the second background. Selection
 * lives only in the public selectedPosition field, so code that changes it must also cause a
 * rebind for the highlight to move.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.AiExploreFunctionEntity;
import com.tormetra.deepvideoAIgenerator.R;

public final class AiExploreFunctionAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at 0, so the first row is drawn as selected before any click; it is compared with the
     * bind position, not with an item id.
     */
    public int selectedPosition = 0;
    public final Context context;

    public interface ExploreFunctionListener {
    }
    public ExploreFunctionListener listener;

    public AiExploreFunctionAdapter(FragmentActivity activity) {
        super(activity);
          // This context is the one bindItem later uses for its ContextCompat color lookups.
          this.context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(activity);
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.ai_explore_function_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        AiExploreFunctionEntity.ResultBean entity = (AiExploreFunctionEntity.ResultBean) data;
        TextView tvFunctionName = holder.findView(R.id.tv_function_name);

        tvFunctionName.setText(entity.getName());

        // Each branch sets both the background and the text color, because a recycled holder would
        // otherwise keep the look of the row it showed before.
        if (position == selectedPosition) {
            tvFunctionName.setBackgroundResource(R.drawable.home_explore_span_bg2);
            tvFunctionName.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
        } else {
            tvFunctionName.setBackgroundResource(R.drawable.home_explore_span_bg1);
            tvFunctionName.setTextColor(ContextCompat.getColor(context, R.color.gray_dark));
        }

        // A new listener is made on every bind and captures this adapter, the bound position and
        // the entity.
        tvFunctionName.setOnClickListener(new ExploreClickListener(this,position, entity));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
