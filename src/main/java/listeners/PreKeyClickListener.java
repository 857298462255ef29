package listeners;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;

/**
 * Click on a chat row's header, chosen by kind. 3: the "preset" strip of a question built from the
 * template step; the owner is a ChatDialogueAdapter2 and its action listener is asked to go back
 * to that step (ChatToolsActivity shows its confirm tip).
 */
public final class PreKeyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PreKeyClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                ChatDialogueAdapter2 adapter = (ChatDialogueAdapter2) owner;
                if (adapter.actionListener != null) {
                    adapter.actionListener.onRequestRefresh();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("PreKeyClickListener has no kind " + kind);
        }
    }
}
