package listeners;

import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.libimitation.entities.AiImitationListEntity;
import com.tormetra.libimitation.widgets.AiImitationListView;

/**
 * Confirmation of deleting one action template from the template list. Loading stays visible
 * until the delete callback; the flag tells it whether the removed item was the selected one.
 */
public final class DeleteConfirmListener implements PopDeleteRemind.OnConfirmListener {
    public final AiImitationListView listView;
    public final int position;
    public final AiImitationListEntity entity;

    public DeleteConfirmListener(AiImitationListView listView, int position, AiImitationListEntity entity) {
        this.listView = listView;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onConfirm() {
        listView.activity.showLoading();
        listView.deleteTemplate(entity, listView.imitationAdapter.selectedPosition == position);
    }
}
