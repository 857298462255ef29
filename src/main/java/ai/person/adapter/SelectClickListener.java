/*
 * Handles taps on a history row's check area. In edit mode it flips the entity's checked flag,
 * mirrors it on the bound checkbox and asks the fragment to refresh its delete button, refusing
 * items still generating with a toast. Outside edit mode a finished item (status 100) opens the
 * playback screen the same way PlayClickListener does.
 */
package ai.person.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

import json.JsonParser;

public final class SelectClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity entity;
    public final CheckBox checkBox;

    public SelectClickListener(HistoryAdapter adapter, DallaVoHistoryItemEntity dallaVoHistoryItemEntity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = dallaVoHistoryItemEntity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter.HistoryListener historyListener;
        if (this.adapter.editMode) {
            if (this.entity.taskStatus == 50) {
                Toast.makeText(this.adapter.context, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                return;
            }
            DallaVoHistoryItemEntity dallaVoHistoryItemEntity = this.entity;
            // The entity's flag is the source of truth; the checkbox is only updated to match, so
            // a later rebind shows the same state.
            dallaVoHistoryItemEntity.checked = !dallaVoHistoryItemEntity.checked;
            this.checkBox.setChecked(dallaVoHistoryItemEntity.checked);
            HistoryAdapter.HistoryListener historyListener2 = this.adapter.listener;
            if (historyListener2 != null) {
                ((DallaVoHistoryFragment) historyListener2).updateDelButton();
            }
        } else if (this.entity.taskStatus == 100 && (historyListener = this.adapter.listener) != null) {
            DallaVoHistoryFragment dallaVoFragment2 = (DallaVoHistoryFragment) historyListener;
            Intent intent = new Intent(dallaVoFragment2.fragmentActivity, DallaVoPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(this.entity));
            dallaVoFragment2.activityLauncher.launch(intent);
        }
    }
}
