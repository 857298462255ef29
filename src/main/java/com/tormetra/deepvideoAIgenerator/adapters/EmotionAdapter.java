/*
 * Binds emotion entries (icon, title and checkbox) into list rows through BaseRecyclerAdapter.
 * Only the row whose position equals selectedPosition is checked, and only the outermost rows get
 * an edge margin. Clicks are wired by the base class through setItemClick on each row's checkbox.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

public final class EmotionAdapter extends BaseRecyclerAdapter {
   public final Context context;
   /**
    * Defaults to 0, so the first row shows as checked until this changes. It is read only during
    * binding, so a new value shows only after the rows are bound again.
    */
   public int selectedPosition;
   /**
    * These three fields hold the views of the most recently bound row only; each bindItem call
    * overwrites them.
    */
   public ImageView iconView;
   public TextView titleView;
   public CheckBox checkBox;

   public EmotionAdapter(final Activity activity) {
      super(activity);
      this.context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
   }

   @Override
   public final int getLayoutId(final int viewType) {
      return 2131558864;
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final void bindItem(final BaseViewHolder holder, final Object data, final int position) {
      QuateTorEmotionEntity entity = (QuateTorEmotionEntity) data;
      this.checkBox = (CheckBox) holder.getView(2131362234);
      this.iconView = (ImageView) holder.getView(2131362937);
      this.titleView = (TextView) holder.getView(2131364464);
      this.checkBox.setChecked(this.selectedPosition == position);
      ImageLoader.load(this.context, this.iconView, entity.icon, true);
      this.titleView.setText(entity.title);
      View itemView = holder.itemView;
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // The new MarginLayoutParams copies only width and height from the current params, so
      // margins from the layout are dropped and replaced below.
      ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
      int edgeMargin = this.getDimensionPx(R.dimen.dp_20);
      // Only the first and last items get an outer margin
      if (position == 0) {
         marginParams.setMargins(edgeMargin, 0, 0, 0);
      } else if (position == this.getItemCount() - 1) {
         marginParams.setMargins(0, 0, edgeMargin, 0);
      } else {
         marginParams.setMargins(0, 0, 0, 0);
      }

      holder.itemView.setLayoutParams(marginParams);
      // The checkbox is the click target, passed with the entity and its position.
      this.setItemClick(holder, this.checkBox, entity, position);
   }
}
