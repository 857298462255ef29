/*
 * Lists permission settings in which the entity with id 3 gets a switch row showing the user's
 * hadFuncUsePerm flag, and every other entity gets a plain row. getItemViewType collapses ids to
 * the two types, getLayoutId maps each type to its layout, and bindItem sets the title on both
 * kinds.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.tormetra.baselib.entities.PermissionSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

public final class PermissionSetAdapter extends BaseRecyclerAdapter {
   public PermissionSetAdapter(Context context) {
      super(context);
   }

   @Override
   public final void bindItem(BaseViewHolder holder, Object item, int position) {
      PermissionSetEntity entity = (PermissionSetEntity)item;
      int viewType = this.getItemViewType(position);
      if (viewType == 3) {
         SwitchCompat switchCompat = (SwitchCompat)holder.getView(R.id.switch_key);
         // The switch is only ever set to checked here, never unchecked, and that happens before
         // this bind attaches its listener.
         if (UserManage.getUserBean().hadFuncUsePerm) {
            switchCompat.setChecked(true);
         }

         switchCompat.setOnCheckedChangeListener(new FuncPermissionCheckListener());
      }

      ((TextView)holder.getView(R.id.title)).setText(entity.name);
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final int getItemViewType(int position) {
      int id = ((PermissionSetEntity)this.items.get(position)).id;
      if (id != 3) {
         id = 0;
      }

      return id;
   }

   @Override
   public final int getLayoutId(int viewType) {
      int layoutId;
      if (viewType == 3) {
         layoutId = R.layout.layout_switch_permission;
      } else {
         layoutId = R.layout.layout_func_access_permission;
      }

      return layoutId;
   }
}
