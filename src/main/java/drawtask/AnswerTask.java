package drawtask;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

import app.ai.model.ResultCode;

/**
 * Reply of a draw request of the drawing tab, on the UI thread. A started task is stored on the
 * pending row (a new picture row after a prompt row) and its state is polled; a network error
 * shows the retry popup; any other failure puts the row back to state 0 and shows the server
 * message.
 */
public final class AnswerTask implements Runnable {
    public final AiDrawingFragment fragment;
    public final int code;
    public final AiDrawTaskBean task;
    public final String message;

    public AnswerTask(AiDrawingFragment fragment, int code, AiDrawTaskBean task, String message) {
        this.fragment = fragment;
        this.code = code;
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        if (code == ResultCode.NetworkError.code) {
            fragment.showNetworkRemind();
            return;
        }
        if (code != ResultCode.Success.code || task == null) {
            fragment.restorePendingEntity();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AiPicDbDataEntity entity = fragment.pendingEntity;
        AiPicDbDataEntity prompt = DaoMigrationHelper.loadAiPicDbDataEntity(task.getPromptId());
        if (prompt != null && prompt.dataType == 1) {
            // A drawing from words gets its picture row after its prompt row, as the picture page's
            // redraw makes them; the picture is stored on that row.
            entity = new AiPicDbDataEntity();
            entity.talkId = prompt.talkId;
            entity.promptId = prompt._id;
            entity.dataType = 2;
            entity.picPikPrompt = prompt.picPikPrompt;
            entity.sizeRatio = task.imgSize;
            String[] ratio = task.imgSize.split(":");
            entity.pictureWidth = Integer.parseInt(ratio[0]);
            entity.pictureHeight = Integer.parseInt(ratio[1]);
            entity.picBornState = -1;
            task.setPromptId(DaoMigrationHelper.getAiPicDbDataEntityDao().insert(entity));
            fragment.showNewItem(entity);
        }
        if (entity != null) {
            entity.taskId = task.getTaskId();
            DaoMigrationHelper.getAiPicDbDataEntityDao().update(entity);
        }
        task.setStartTime(System.currentTimeMillis());
        fragment.drawPresenter.queryPictureState(task);
    }
}
