package modellisteners;

import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;

/**
 * The user confirmed deleting one of their goods-trailer models; the task manager is told whether
 * it was the checked one.
 */
public final class DeleteRemindListener implements PopDeleteRemind.OnConfirmListener {
    public final AiModelListView listView;
    public final int position;
    public final AiModelEntity model;

    public DeleteRemindListener(AiModelListView listView, int position, AiModelEntity model) {
        this.listView = listView;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onConfirm() {
        listView.deleteModel(model, listView.adapter.checkedPosition == position);
    }
}
