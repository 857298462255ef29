package modelui;

import com.tormetra.baselib.pop.PopPictureUse;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;

/**
 * Use button of the model picture preview: the previewed model is returned and the picker closes.
 */
public final class ModelUseCallback implements PopPictureUse.UseListener {
    public final AiMineModelActivity activity;
    public final AiModelEntity entity;

    public ModelUseCallback(AiMineModelActivity activity, AiModelEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /** The preview's index is not needed: the model this callback was made for is used. */
    @Override
    public final void onPictureUse(int index) {
        activity.finishWithModel(entity);
    }
}
