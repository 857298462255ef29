package meltefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

import app.AppLifecycleManager;

/**
 * "Change frames" tap of a finished trailer: opens the trailer's storyboard list for the task,
 * creating the local task first when its record was cleared. Ignored in edit mode.
 */
public final class DimenUtils implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public DimenUtils(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode) {
            return;
        }
        if (UserManage.getTrailerTaskById(entity.taskId) == null) {
            TrailerManage.createTaskFromDetail(entity);
        }
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, AiChangeTrailerBoardListActivity.class);
        // The board list reads its task id from this key.
        intent.putExtra("KEY_BUNDLE_DATA", entity.taskId);
        activity.startActivity(intent);
    }
}
