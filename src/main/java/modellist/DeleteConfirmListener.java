package modellist;

import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

/**
 * The user confirmed deleting a figure of the list; the selection is cleared when the deleted
 * figure is the selected one.
 */
public final class DeleteConfirmListener implements PopDeleteRemind.OnConfirmListener {
    public final AiCalsaRixModelListView listView;
    public final AiMineModelEntity model;
    public final int position;

    public DeleteConfirmListener(AiCalsaRixModelListView listView, AiMineModelEntity model, int position) {
        this.listView = listView;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        listView.deleteModel(model, listView.adapter.selectedIndex == position);
    }
}
