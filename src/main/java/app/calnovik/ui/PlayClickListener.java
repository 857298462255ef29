/*
 * Opens CalnoVikPlayActivity for a history row with taskStatus 100 when the adapter is not in
 * select mode. It passes the entity as JSON under "KEY_BUNDLE_DATA" and launches through the
 * fragment's resultLauncher.
 */
package app.calnovik.ui;

import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

import json.JsonParser;

public final class PlayClickListener implements View.OnClickListener {
   public final HistoryAdapter adapter;
   public final CalnoVikHistoryItemEntity entity;

   public PlayClickListener(HistoryAdapter _adapter,
            CalnoVikHistoryItemEntity _entity) {
      this.adapter = _adapter;
      this.entity = _entity;
   }

   @Override
   public final void onClick(View view) {
      // In select mode, a tap on the finished panel does nothing here.
      if (!this.adapter.selectMode) {
         if (this.entity.taskStatus == 100) {
            if (this.adapter.listener != null) {
               // The cast assumes the listener is a CalnoVikHistoryFragment.
               CalnoVikHistoryFragment fragment = (CalnoVikHistoryFragment) this.adapter.listener;
               Intent intent = new Intent(fragment.fragmentActivity,
                        CalnoVikPlayActivity.class);
               intent.putExtra("KEY_BUNDLE_DATA",
                        JsonParser.toJson(this.entity));
               fragment.resultLauncher.launch(intent);
            }

         }
      }
   }
}
