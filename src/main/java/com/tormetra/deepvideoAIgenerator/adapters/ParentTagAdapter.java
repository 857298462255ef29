/*
 * Binds the parent tags of tool directories as tabs and gives the tab at selectedPosition a
 * different background. Each tab's click goes to an ItemClickListener built with this adapter, the
 * row position and kind 0. TabListener is the callback type for tab changes.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.tormetra.baselib.entities.AiToolsDirEntity;

public final class ParentTagAdapter extends BaseRecyclerAdapter {
   public final Context context;
   public ParentTagAdapter.TabListener listener;
   /**
    * Starts at 0, so the first tab has the highlighted background at first and every other tab the
    * other drawable.
    */
   public int selectedPosition = 0;

   public ParentTagAdapter(final Context context) {
      super(context);
      this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
   }

   @Override
   public final int getLayoutId(final int viewType) {
      return 2131559314;
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final void bindItem(final BaseViewHolder holder, final Object data, final int position) {
      AiToolsDirEntity dir = (AiToolsDirEntity) data;
      TextView tab = (TextView) holder.getView(2131364593);
      Resources resources = this.context.getResources();
      // The background is set on every bind, so a reused view never keeps the highlight of the row
      // it showed before.
      tab.setBackground(resources.getDrawable(this.selectedPosition == position ? 2131231009 : 2131099711));
      tab.setText(dir.getParentTag());
      tab.setOnClickListener(new ItemClickListener(this, position, 0));
   }

   public interface TabListener {
      void onTabChange(int position);
   }
}
