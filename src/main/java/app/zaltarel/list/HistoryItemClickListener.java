/*
 * Handles taps on a whole history row, with two behaviors chosen by the adapter's selectMode. In
 * select mode the tap toggles the entry's checked flag and checkbox and asks the fragment to
 * refresh its delete button. Entries with status 50 are refused with a toast. Otherwise only
 * entries with status 100 open the play screen, which gets the entity as JSON and is launched
 * through the fragment's activity launcher.
 */
package app.zaltarel.list;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import json.JsonParser;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class HistoryItemClickListener implements View.OnClickListener{
    public final ZaltaRelHistoryAdapter owner;
    public final CheckBox checkBox;
    public final ZaltaRelHistoryEntity entity;

    public HistoryItemClickListener(ZaltaRelHistoryAdapter owner, ZaltaRelHistoryEntity entity, CheckBox checkBox) {
        this.owner = owner;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        ZaltaRelHistoryAdapter adapter = owner;
        ZaltaRelHistoryEntity entity;
        // In select mode a tap never opens playback, whatever the status.
        if (adapter.selectMode) {
            entity = this.entity;
            // Status 50 cannot be checked. The toast says a video still being made cannot be
            // deleted.
            if (entity.taskStatus != 50) {
                entity.checked = !entity.checked;
                checkBox.setChecked(entity.checked);
                ZaltaRelHistoryAdapter.HistoryActionListener listener = owner.listener;
                // Assumes the registered listener is the history fragment. Any other
                // implementation would throw ClassCastException here.
                if (listener != null) {
                    ((ZaltaRelHistoryFragment) listener).updateDeleteButton();
                }
            } else {
                Toast.makeText(adapter.context, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }

        } else {
            entity = this.entity;

            // Rows with any other status do nothing outside select mode.
            if (entity.taskStatus == 100) {

                ZaltaRelHistoryAdapter.HistoryActionListener listener2 = adapter.listener;
                if (listener2 != null) {
                    ZaltaRelHistoryFragment fragment = (ZaltaRelHistoryFragment) listener2;
                    Intent intent = new Intent(fragment.fragmentActivity, AiZaltaRelPlayActivity.class);
                    // The whole entity is serialized to JSON under KEY_BUNDLE_DATA for the play
                    // screen to read.
                    intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
                    fragment.activityLauncher.launch(intent);
                }

            }
        }

    }
}
