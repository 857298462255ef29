package app.ai.dispatch;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.pop.DialogAdjustPicDescribe;
import com.tormetra.deepvideoAIgenerator.pop.PopFrameCreateDynamicDescribe;
import com.tormetra.deepvideoAIgenerator.ui.AiChangeBoardListActivity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Receives the frame description a describe popup confirmed and has the frame generated again
 * with it. kind 2 serves the storyboard list (its dynamic-frame popup), kind 3 the storyboard
 * list V2 (its adjust dialog); host must be the matching activity.
 */
public final class AdjustPicDescribeHandler implements DialogAdjustPicDescribe.AdjustPicDescribeListener,
        PopFrameCreateDynamicDescribe.DescribeListener {
    public final Object host;
    public final int kind;
    public final AiStoryBoardEntity entity;

    public AdjustPicDescribeHandler(Object host, int kind, AiStoryBoardEntity entity) {
        this.host = host;
        this.kind = kind;
        this.entity = entity;
    }

    /**
     * Empty or unchanged text skips the content check and arrives here; it is handled like
     * checked text.
     */
    public final void onDescribeConfirmed(String text) {
        handleDescribe(text);
    }

    public final void handleDescribe(String description) {
        if (kind == 2) {
            // The board's description is replaced and the board regenerated with it; the list
            // activity gets the result as its GenerateImgCallBack.
            AiChangeBoardListActivity activity = (AiChangeBoardListActivity) host;
            entity.description = description;
            activity.showLoading();
            StoryboardModifyManager.modifyStoryboard(activity.videoTaskId, entity.sort, 1, description, activity);
        } else {
            // The V2 list shows the new description and regenerates the frame, which sends the
            // entity's screenDescription.
            AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) host;
            entity.screenDescription = description;
            activity.binding.valueText.setText(description);
            activity.generateDynamicFrame(entity.modifyTaskId);
        }
    }
}
