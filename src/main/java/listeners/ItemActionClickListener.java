package listeners;

import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter4;

/**
 * Click on an action icon of a chat row; type says which. Type 2, the "more" icon of
 * ChatDialogueAdapter4, opens the row's history tools unless an answer is being generated.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;
    public final Object data;

    public ItemActionClickListener(Object target, int type, Object data) {
        this.target = target;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        if (type == 2) {
            ChatDialogueAdapter4 adapter = (ChatDialogueAdapter4) target;
            if (adapter.listener != null && !adapter.thinking) {
                adapter.listener.onHistory((ChatDialogueEntity) data);
            }
        }
    }
}
