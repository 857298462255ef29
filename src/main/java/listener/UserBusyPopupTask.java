package listener;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaippt.pop.PopPPTMakingRemind;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

import app.ai.model.HomeTab;

/**
 * "Check" in the PPT-still-making reminder: opens the PPT file page, where the running task is
 * shown, and closes the outline page.
 */
public final class UserBusyPopupTask implements PopPPTMakingRemind.OnCheckListener {
    public final AiPowerPointAnswerActivity activity;

    public UserBusyPopupTask(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm2() {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_PPT_FILE.id);
        activity.finish();
    }
}
