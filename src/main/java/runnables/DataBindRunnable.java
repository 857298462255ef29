package runnables;

import java.util.List;

import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;

import ai.belvolin.make.BelvoLinMakeFragment;

/**
 * Binds loaded data to a screen on the main thread. Kind 14: the model list reached the goods
 * trailer page; with no model picked yet the first one becomes the current model, and the
 * current model's picture is shown in the person upload view.
 */
public final class DataBindRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public DataBindRunnable(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        BelvoLinMakeFragment owner = (BelvoLinMakeFragment) target;
        List<AiModelEntity> models = (List<AiModelEntity>) data;
        AiModelEntity model = AiBelvoLinTaskManager.getCurrentModel();
        if (model == null && models != null && !models.isEmpty()) {
            model = models.get(0);
            AiBelvoLinTaskManager.currentModel = model;
        }
        if (model != null) {
            owner.humanPicView.modelEntity = model;
            owner.humanPicView.loadPicture(model.url);
        }
    }
}
