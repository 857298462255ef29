/*
 * Handles the retry button on a failed history row by sending a retry request for the task's id.
 * It does nothing in edit mode or without a listener, runs after a feature-gate check for the AI
 * person tab, and sends nothing while any row of the fragment's adapter is queued or generating.
 */
package ai.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;

import java.util.Iterator;

import app.ai.model.HomeTab;
import app.ai.callback.AiTaskViewModel;
import task.RetryTaskCallback;

public final class RetryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity entity;

    public RetryClickListener(HistoryAdapter adapter, DallaVoHistoryItemEntity dallaVoHistoryItemEntity) {
        this.adapter = adapter;
        this.entity = dallaVoHistoryItemEntity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode) {
            return;
        }
        HistoryAdapter.HistoryListener historyListener = adapter.listener;
        if (historyListener != null) {
            DallaVoHistoryFragment dallaVoFragment = (DallaVoHistoryFragment) historyListener;
            Context context = (Context) ActivityAndReportHelpers.asContext(dallaVoFragment.fragmentActivity);
            DallaVoHistoryItemEntity dallaVoHistoryItemEntity = this.entity;
            if (!FuncAccessGate.checkFuncUsable(HomeTab.AI_PERSON.id)) {
                boolean z = false;
                // only one task may be queued or generating at a time
                Iterator it = dallaVoFragment.adapter.items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    }
                    int i2 = ((DallaVoHistoryItemEntity) it.next()).taskStatus;
                    if (i2 == 0 || i2 == 50) {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    // Shows a short toast and sends nothing, so the user must wait for the running
                    // task to finish.
                    Toast.makeText(dallaVoFragment.fragmentActivity, "有任务正在生成中,请生成完毕后再次尝试", Toast.LENGTH_SHORT).show();
                    return;
                }
                AiTaskViewModel aiTaskViewModel = dallaVoFragment.viewModel;
                String str = dallaVoHistoryItemEntity.taskId;
                // The form body carries a param entry obtained while setting the view model's
                // loading flag to true, the app code and the task id; RetryTaskCallback receives
                // the view model and the same id.
                DataService.postEnqueue("https://api.example/papp/retryhumantask", android.support.v4.media.FormBodyHelper.buildFormBody("param", android.support.v4.media.FormBodyHelper.setFlagAndGetParams(aiTaskViewModel.loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE").add("taskId", str).build(), new RetryTaskCallback(aiTaskViewModel, str));
            }
        }
    }
}
