/*
 * Asks the server to retry one failed history task, but only when no task in the list is still
 * running. Outside select mode and with a fragment registered, the listener scans every entry in
 * the fragment's adapter. If any has status 0 or 50 it shows a toast and stops. Otherwise it posts
 * the task id as a form request, and the fragment's view model handles the reply through
 * TaskStatusCallback.
 */
package app.zaltarel.list;

import android.view.View;
import android.widget.Toast;

import app.ai.callback.AiTaskViewModel;
import app.ai.callback.TaskStatusCallback;
import com.tormetra.baselib.net.DataService;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

import java.util.Iterator;

public final class RetryTaskClickListener implements View.OnClickListener{
    public final ZaltaRelHistoryAdapter owner;
    public final ZaltaRelHistoryEntity entity;

    public RetryTaskClickListener(ZaltaRelHistoryAdapter owner, ZaltaRelHistoryEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {

        ZaltaRelHistoryAdapter adapter = owner;
        if (!adapter.selectMode) {
            ZaltaRelHistoryAdapter.HistoryActionListener listener = adapter.listener;
            if (listener != null) {
                ZaltaRelHistoryEntity entity = this.entity;
                ZaltaRelHistoryFragment fragment = (ZaltaRelHistoryFragment) listener;
                // Scans the fragment's own adapter list, which is assumed to be the list this row
                // belongs to.
                Iterator<ZaltaRelHistoryEntity> iterator = fragment.adapter.items.iterator();

                boolean hasTaskInProcess = false;
                while (iterator.hasNext()) {
                    int status = iterator.next().taskStatus;
                    // Stops at the first match. One running entry among 20 is enough to block the
                    // retry.
                    if (status == 0 || status == 50) {
                        hasTaskInProcess = true;
                        break;
                    }
                }

                if (hasTaskInProcess) {
                    // The toast asks the user to wait until the current generation finishes and
                    // try again.
                    Toast.makeText(
                            fragment.fragmentActivity,
                            "有任务正在生成中,请生成完毕后再次尝试",
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    AiTaskViewModel viewModel = fragment.viewModel;
                    String taskId = entity.taskId;
                    String url = "https://service.example/papp/retrydancetask";
                    // The form carries a param value built by setFlagAndGetParams from the view
                    // model's loadingState and TRUE, a fixed appCode, and the task id.
                    // TaskStatusCallback receives the same view model and task id to handle the
                    // result.
                    DataService.postEnqueue(url,
                            android.support.v4.media.FormBodyHelper.buildFormBody("param",
                                    android.support.v4.media.FormBodyHelper.setFlagAndGetParams(viewModel.loadingState, Boolean.TRUE), "appCode", "deepvideoai")
                                    .add("taskId", taskId).build(),
                            new TaskStatusCallback(viewModel, taskId));
                }
            }

        }
    }
}
