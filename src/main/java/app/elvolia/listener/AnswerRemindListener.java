/*
 * Handles the buttons of the network reminder popup on the answer screen. Retry dismisses the
 * popup and reloads through the activity's initData, but only for the BaiduChat and AudioStartTask
 * task types. Close finishes the activity.
 */
package app.elvolia.listener;

import app.ai.model.ChatTaskType;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

public class AnswerRemindListener implements PopNetworkRemind.NetworkRemindListener {

    private final AiPowerPointAnswerActivity activity;
    private final ChatTaskType action;

    public AnswerRemindListener(AiPowerPointAnswerActivity activity, ChatTaskType action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onRetry() {
        // Task types are compared by id. A RiskCheck id, or any other id, leaves the popup open
        // and reloads nothing.
        if (action.id == ChatTaskType.BaiduChat.id) {
            activity.networkRemindPop.dismiss();
            activity.initData();
        } else if (action.id == ChatTaskType.RiskCheck.id) {
        } else if (action.id == ChatTaskType.AudioStartTask.id) {
            activity.networkRemindPop.dismiss();
            activity.initData();
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
