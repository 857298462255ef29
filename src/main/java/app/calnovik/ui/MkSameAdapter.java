/*
 * Lists selectable entries, each showing its singCover image and singName, and tracks a single
 * selection by row position in selectedIndex. selectById moves that position and calls
 * notifyDataChanged only when it actually changes. bindItem marks the row whose position equals
 * selectedIndex and passes three of the cell's views to the base adapter's setItemClick.
 */
package app.calnovik.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaipicsing.R;
import com.tormetra.libaipicsing.entities.CalnoVikMkSameEntity;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class MkSameAdapter extends BaseRecyclerAdapter<CalnoVikMkSameEntity> {
   /**
    * A position in items, not an id. It starts at the first row.
    */
   public int selectedIndex = 0;

   /**
    * Id 0 selects position 0 even when the first item's id is something else. With ids [5, 8, 9],
    * calling selectById(8) sets selectedIndex to 1 and returns that item.
    */
   public final CalnoVikMkSameEntity selectById(int id) {

      List<CalnoVikMkSameEntity> items = this.items;

      // 如果 id == 0，选中第一个，不论当前选中的是否是第一个
      if (id == 0) {
         if (selectedIndex != 0) {
            selectedIndex = 0;
            notifyDataChanged(); // 确保 UI 刷新
         }
         // On an empty list, items.get(0) throws rather than returning null.
         return items.get(0);
      }


      // 根据id选中对应的成员
      for (int i = 0; i < items.size(); i++) {
         CalnoVikMkSameEntity entity = items.get(i);
         if (entity.id == id) {
            if (selectedIndex != i) {
               selectedIndex = i;
               notifyDataChanged(); // 刷新
            }
            return entity;
         }
      }

      // 如果没有找到指定id的成员
      return null;
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final int getLayoutId(int viewType) {
      return R.layout.item_ai_pic_sing_mk_same;
   }

   @Override
   public final void bindItem(BaseViewHolder holder, CalnoVikMkSameEntity item, int position) {
      CalnoVikMkSameEntity entity = item;
      CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
      ImageView imgFrame = (ImageView) holder.getView(R.id.img_frame);
      ImageView imgSelect = (ImageView) holder.getView(R.id.img_select);
      View viewMask = holder.getView(R.id.view_mask);
      View viewClickCheck = holder.getView(R.id.view_click_check);
      TextView tvModeName = (TextView) holder.getView(R.id.tv_mode_name);

      ImageLoader.loadUrl(this.context, imgFrame, entity.singCover, true);
      // Selection follows position, so if the items are reordered, the mark stays on the same row
      // index.
      boolean isSelected = (this.selectedIndex == position);
      cbSelect.setChecked(isSelected);
      if (isSelected) {
         imgSelect.setVisibility(View.VISIBLE);
      } else {
         imgSelect.setVisibility(View.GONE);
      }
      tvModeName.setText(entity.singName);
      // The frame image, mask and check overlay are each registered with this row's entity and
      // position.
      this.setItemClick(holder, imgFrame, entity, position);
      this.setItemClick(holder, viewMask, entity, position);
      this.setItemClick(holder, viewClickCheck, entity, position);
   }

   public MkSameAdapter(Context _context) {
      super(_context);
   }
}
