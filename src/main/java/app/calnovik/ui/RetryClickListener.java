/*
 * Retries a failed task when the retry label is tapped outside select mode. It scans the fragment
 * adapter's items for any task with status 0 or 50 and shows a toast if one exists. Otherwise it
 * posts a form with param, appCode and taskId through DataService.postEnqueue. The response goes
 * to a TaskDetailCallback that holds the fragment's view model and this task id.
 */
package app.calnovik.ui;

import android.support.v4.media.SpecialEffectsHelper;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;

import java.util.Iterator;

import app.ai.callback.AiTaskViewModel;
import app.ai.callback.TaskDetailCallback;

public final class RetryClickListener implements View.OnClickListener {
   public final HistoryAdapter adapter;
   public final CalnoVikHistoryItemEntity entity;

   public RetryClickListener(HistoryAdapter _adapter,
            CalnoVikHistoryItemEntity _entity) {
      this.adapter = _adapter;
      this.entity = _entity;
   }

   @Override
   public final void onClick(View view) {
      if (!this.adapter.selectMode) {
         if (this.adapter.listener != null) {
            CalnoVikHistoryFragment fragment = (CalnoVikHistoryFragment) this.adapter.listener;
            String taskId = this.entity.taskId;
            // Scans the list held by the fragment's adapter field, not this listener's adapter.
            Iterator<CalnoVikHistoryItemEntity> iterator = fragment.adapter.items.iterator();

            // Only one task may be queued or generating at a time
            boolean hasRunningTask;
            // Statuses other than 0 and 50 are skipped by continue, the first 0 or 50 sets true,
            // and running out of items sets false. For example, statuses [100, 50] give true.
            while (true) {
               if (iterator.hasNext()) {
                  CalnoVikHistoryItemEntity item = iterator.next();
                  if (item.taskStatus != 0
                        && item.taskStatus != 50) {
                     continue;
                  }

                  hasRunningTask = true;
                  break;
               }

               hasRunningTask = false;
               break;
            }

            if (hasRunningTask) {
               Toast
                        .makeText(fragment.fragmentActivity, "有任务正在生成中,请生成完毕后再次尝试",
                                 0)
                        .show();
            } else {
               AiTaskViewModel viewModel = fragment.viewModel;
               // The "param" value comes from setFlagAndGetName, called with the view model's
               // loadingState and Boolean.TRUE before the request is queued.
               DataService.postEnqueue("https://api.example/papp/retrysingtask", SpecialEffectsHelper.buildFormBody(
                                          "param", SpecialEffectsHelper.setFlagAndGetName(viewModel.loadingState, Boolean.TRUE),
                                          "appCode", "deepvideoai")
                        .add("taskId", taskId)
                        .build(), new TaskDetailCallback(viewModel, taskId));
            }
         }
      }
   }
}
