package meltefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;

import app.AppLifecycleManager;

/**
 * Tap on a row's cover: plays a finished trailer full screen. Ignored in edit mode and for rows
 * that are not finished.
 */
public final class AiResultCode implements View.OnClickListener {
    public final TrailerHistoryAdapter adapter;
    public final VideoDetailEntity entity;

    public AiResultCode(TrailerHistoryAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode || !entity.isSuccess()) {
            return;
        }
        Activity activity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(activity, MelteFenVideoPlayActivity.class);
        intent.putExtra("taskId", entity.taskId);
        intent.putExtra("KEY_VIDEO_URL", entity.videoUrl);
        activity.startActivity(intent);
    }
}
