package app.wellevex.work;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.AppDirUtils;

/**
 * Callbacks that keep the result of a background job.
 */
public final class ResultTasks {

    /** Told about a use case's events, handed over with its config. */
    public interface EventCallback {
    }

    /**
     * Told where a task's video was downloaded to: the path is stored on the task and saved, so
     * later plays use the local file.
     */
    public static final class DownloadInterceptor implements AppDirUtils.FileCallback {
        public final TaskEntity task;

        public DownloadInterceptor(TaskEntity task) {
            this.task = task;
        }

        @Override
        public final void onFinished(String filePath) {
            if (task == null || filePath == null) {
                return;
            }
            task.videoPath = filePath;
            DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);
        }
    }
}
