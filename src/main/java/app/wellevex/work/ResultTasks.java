package app.wellevex.work;

import android.support.v4.media.FormBodyHelper;

import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopTransferTimesTip;
import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.baselib.utils.AppDirUtils;

import java.io.IOException;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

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

    /**
     * Kind 4, (TransferVipActivity, 4, checked order): the user confirmed moving the VIP of the
     * order the page checked to this account. The move is requested with the page's order number;
     * the reply body ("" on failure) goes to the page's detailResult, which reports the outcome.
     */
    public static final class CallbackAdapter implements PopTransferTimesTip.TransferCallback {
        public final Object target;
        public final int kind;
        public final Object data;

        public CallbackAdapter(Object target, int kind, Object data) {
            this.target = target;
            this.kind = kind;
            this.data = data;
        }

        @Override
        public final void SendVipUniqueId(CheckOrderEntities.ResultBean order) {
            TransferVipActivity activity = (TransferVipActivity) target;
            FormBody body = FormBodyHelper.buildFormBody("acsparam", ActivityAndReportHelpers.getAcsParam(AppContextHolder.context), "appCode",
                    "YOUR_APP_CODE").add("tradeNo", activity.orderNumber).build();
            DataService.postEnqueue("https://api.example".concat(ApiConstant.replace_order), body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.viewModel.detailResult.postValue("");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    activity.viewModel.detailResult.postValue(response.body().string());
                }
            });
        }
    }
}
