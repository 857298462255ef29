package meltefen.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;

/**
 * Tap on a row's edit overlay in edit mode: toggles the row's check and lets the history page
 * update its delete button.
 */
public final class ActivityUiTask implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;

    public ActivityUiTask(TrailerHistoryAdapter adapter, VideoDetailEntity entity, CheckBox checkBox) {
        this.adapter = adapter;
        this.entity = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.editMode) {
            return;
        }
        entity.checked = !entity.checked;
        checkBox.setChecked(entity.checked);
        // An unchecked row ends "all checked", or the next rebind would check it again.
        if (!entity.checked) {
            adapter.allChecked = false;
        }
        if (adapter.listener instanceof TrailerHistoryFragment) {
            ((TrailerHistoryFragment) adapter.listener).updateDelButton();
        }
    }
}
