package callback;

import android.text.TextUtils;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.deepvideoAIgenerator.ui.AiChangeBoardListActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;

/**
 * Receives the picture description confirmed in the storyboard list's adjust popup and opens the
 * picture adjust page for that board. A non-empty description replaces the board's screen
 * description and is sent with the new picture request; an empty one keeps the old description.
 */
public final class AdjustPicCallback implements callbacks.AdjustPicCallback {
    public final AiChangeBoardListActivity activity;
    public final int position;
    public final AiStoryBoardEntity entity;

    public AdjustPicCallback(AiChangeBoardListActivity activity, int position, AiStoryBoardEntity entity) {
        this.activity = activity;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onDescribeConfirmed(String text) {
        if (!TextUtils.isEmpty(text)) {
            entity.screenDescription = text;
            entity.isChangeDes = true;
        }
        // The adjust page takes the position 1-based, as the list's own redirect does.
        AmendFramesActivity.start(activity, activity.videoTaskId, entity, position + 1, activity.taskDetail.videoSize);
    }
}
