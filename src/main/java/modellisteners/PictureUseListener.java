package modellisteners;

import com.tormetra.baselib.pop.PopPictureUse;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;

/**
 * "Use this picture" in a model's preview: the model at that index becomes the checked one, as
 * when its check mark is tapped.
 */
public final class PictureUseListener implements PopPictureUse.UseListener {
    public final AiModelListView listView;

    public PictureUseListener(AiModelListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onPictureUse(int index) {
        AiModelEntity model = listView.adapter.models.get(index);
        listView.notifySelected(model);
        int checkedPosition = listView.adapter.checkedPosition;
        if (checkedPosition != index) {
            listView.adapter.refreshItem(checkedPosition);
            listView.adapter.checkedPosition = index;
            listView.adapter.refreshItem(index);
        }
    }
}
