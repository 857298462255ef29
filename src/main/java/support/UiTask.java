package support;

import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MixVideoScheduleRunnable;

/**
 * A UI step chosen by kind. Kind 20: the mix schedule screen leaves its making state once the
 * updated schedule has clips, through MixVideoScheduleRunnable's non-zero mode (player controls
 * enabled, generating views hidden).
 */
public final class UiTask implements Runnable {

    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                new MixVideoScheduleRunnable((AiMixVideoScheduleActivity) target, 1).run();
                return;
            default:
                throw new IllegalArgumentException("UiTask has no case " + kind);
        }
    }
}
