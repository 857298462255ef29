/*
 * Opens the playback screen for a finished history item when its success panel is tapped. Clicks
 * are ignored in edit mode, unless taskStatus is 100, or without a listener; otherwise the
 * listener is cast to DallaVoHistoryFragment and the entity, serialized to JSON under
 * KEY_BUNDLE_DATA, is launched through that fragment's activity launcher.
 */
package ai.person.adapter;

import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

import json.JsonParser;

public final class PlayClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity entity;

    public PlayClickListener(HistoryAdapter adapter, DallaVoHistoryItemEntity dallaVoHistoryItemEntity) {
        this.adapter = adapter;
        this.entity = dallaVoHistoryItemEntity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode || this.entity.taskStatus != 100) {
            return;
        }
        HistoryAdapter.HistoryListener historyListener = adapter.listener;
        if (historyListener != null) {
            DallaVoHistoryFragment dallaVoFragment = (DallaVoHistoryFragment) historyListener;
            Intent intent = new Intent(dallaVoFragment.fragmentActivity, DallaVoPlayActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(this.entity));
            dallaVoFragment.activityLauncher.launch(intent);
        }
    }
}
