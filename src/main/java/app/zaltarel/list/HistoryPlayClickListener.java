/*
 * Handles the play control on a history row. Outside select mode, an entry with status 100 opens
 * the play screen the same way a row tap does: the entity goes as JSON under KEY_BUNDLE_DATA
 * through the fragment's launcher. In select mode, or for any other status, the tap is ignored.
 */
package app.zaltarel.list;

import android.content.Intent;
import android.view.View;

import json.JsonParser;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class HistoryPlayClickListener implements View.OnClickListener{
    public final ZaltaRelHistoryAdapter owner;
    public final ZaltaRelHistoryEntity entity;

    public HistoryPlayClickListener(ZaltaRelHistoryAdapter owner, ZaltaRelHistoryEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        ZaltaRelHistoryAdapter adapter = owner;
        if (!adapter.selectMode) {
            ZaltaRelHistoryEntity entity = this.entity;
            if (entity.taskStatus == 100) {
                // Nothing happens when no listener is registered. A non-null listener is assumed
                // to be the history fragment.
                ZaltaRelHistoryAdapter.HistoryActionListener listener = adapter.listener;
                if (listener != null) {
                    ZaltaRelHistoryFragment fragment = (ZaltaRelHistoryFragment) listener;
                    Intent intent = new Intent(fragment.fragmentActivity, AiZaltaRelPlayActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
                    fragment.activityLauncher.launch(intent);
                }
            }
        }
    }
}
