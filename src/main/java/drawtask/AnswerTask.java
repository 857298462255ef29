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
 * pending row and its state is polled; a network error shows the retry popup; any other failure
 * puts the row back to state 0 and shows the server message.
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
        if (entity != null) {
            entity.taskId = task.getTaskId();
            DaoMigrationHelper.getAiPicDbDataEntityDao().update(entity);
        }
        task.setStartTime(System.currentTimeMillis());
        fragment.drawPresenter.queryPictureState(task);
    }
}
