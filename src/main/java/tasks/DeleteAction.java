package tasks;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm action of a delete popup. kind 15: the chat page deletes every checked record, from the
 * list and from the chat record table, then rereads the history.
 */
public final class DeleteAction implements PopDeleteRemind.OnConfirmListener {
    public final int kind;
    public final Object target;

    public DeleteAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        if (kind == 15) {
            AiChatFragment fragment = (AiChatFragment) target;
            List<ChatDialogueEntity> checked = new ArrayList<>();
            for (ChatDialogueEntity record : fragment.adapter.items) {
                if (record.checked) {
                    checked.add(record);
                }
            }
            for (ChatDialogueEntity record : checked) {
                fragment.chatRecordDao.deleteByChatId(record.getChatId());
                fragment.adapter.removeItem(fragment.adapter.items.indexOf(record));
            }
            fragment.refreshHistory();
        }
    }
}
