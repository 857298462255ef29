/*
 * Handles taps on a history row's check area, choosing by the adapter's selectMode at tap time. In
 * select mode it flips the row's checked flag and checkbox, except that taskStatus 50 rows only
 * get a toast. Outside select mode, a row with taskStatus 100 opens CalnoVikPlayActivity with the
 * entity serialized as JSON under "KEY_BUNDLE_DATA", launched through the fragment's
 * resultLauncher.
 */
package app.calnovik.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

import json.JsonParser;

public final class CheckBoxClickListener implements View.OnClickListener {
   public final CheckBox checkBox;
   public final HistoryAdapter adapter;
   public final CalnoVikHistoryItemEntity entity;

   public CheckBoxClickListener(HistoryAdapter _adapter,
            CalnoVikHistoryItemEntity _entity, CheckBox _cb) {
      this.adapter = _adapter;
      this.entity = _entity;
      this.checkBox = _cb;
   }

   @Override
   public final void onClick(View view) {
      if (this.adapter.selectMode) {
         // Status 50 rows are never made checkable here, which matches setAllChecked and bindItem,
         // as both also leave them unchecked.
         if (this.entity.taskStatus != 50) {
            CalnoVikHistoryItemEntity item;
            boolean wasChecked = (item = this.entity).checked;
            // XOR with true negates the flag, so false becomes true and true becomes false. The
            // entity and the view are set together so that a later rebind shows the same state.
            boolean checked = true ^ wasChecked;
            item.checked = checked;
            this.checkBox.setChecked(checked);
            // The listener is assumed to be an CalnoVikHistoryFragment; the cast fails on any
            // other type.
            if (this.adapter.listener != null) {
               ((CalnoVikHistoryFragment) this.adapter.listener).updateDelButton();
            }
         } else {
            Toast
                     .makeText(this.adapter.context, "制作中的视频不可删除", 0)
                     .show();
         }
      } else if (this.entity.taskStatus == 100
               && this.adapter.listener != null) {
         CalnoVikHistoryFragment fragment = (CalnoVikHistoryFragment) this.adapter.listener;
         Intent intent = new Intent(fragment.fragmentActivity,
                  CalnoVikPlayActivity.class);
         intent.putExtra("KEY_BUNDLE_DATA",
                  JsonParser.toJson(this.entity));
         fragment.resultLauncher.launch(intent);
      }
   }
}
