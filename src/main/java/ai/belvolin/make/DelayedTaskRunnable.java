/*
 * Deferred action on the make fragment, chosen by kind: kind 0 clears the voice adapter, and every
 * other kind reloads the human picture view from the current model's url.
 */
package ai.belvolin.make;

import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;

/**
 * 说明：
 *   延迟任务
 */
public final class DelayedTaskRunnable implements Runnable {
    public final BelvoLinMakeFragment owner;
    public final int kind;

    public DelayedTaskRunnable(BelvoLinMakeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.voiceAdapter.clear();
                break;
            default:
                // The model is read when this runs, not when it was queued, so the picture shows
                // whichever model is current at that moment.
                AiModelEntity aiModelEntity = AiBelvoLinTaskManager.getCurrentModel();
                owner.humanPicView.loadPicture(aiModelEntity.url);
                break;
        }
    }

}
