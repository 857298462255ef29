/*
 * Shows HomeFunTab entries as text labels with an icon drawn above the text, and sets a click
 * listener holding this adapter and the tab on each row. Icons are loaded through the activity
 * that ActivityTracker reports as current at bind time.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.HomeFunTab;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.deepvideoAIgenerator.R;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.ActivityTracker;

public final class SelectableAdapter extends BaseRecyclerAdapter {
    public ItemSelectListener listener;

    public SelectableAdapter(FragmentActivity context, ItemSelectListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    public final int getLayoutId(int viewType) {
        return 2131558826;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object it, int position) {
        HomeFunTab func = (HomeFunTab) it;
        TextView tabText = (TextView) holder.findView(R.id.f_name);
        tabText.setText(func.getDisplayName());
        // The drawable is looked up again on every bind, from whichever activity is current at
        // that moment rather than the constructor's context.
        Drawable iconDrawable = AppContextHolder.ActivityTracker.getCurrentActivity().getDrawable(func.iconRes);
        // The icon fills the top slot at its intrinsic bounds, so it sits above the label at its
        // natural size.
        tabText.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        holder.itemView.setOnClickListener(new InspirationDemoClickListener2(this, func));
    }

    @Override
    public final int[] getItemMargins() {
        // Passes 0 followed by dp_16 and dp_8, each converted to pixels by getDimensionPx.
        return new int[]{0, getDimensionPx(R.dimen.dp_16), getDimensionPx(R.dimen.dp_8)};
    }

    public interface ItemSelectListener {
    }
}
