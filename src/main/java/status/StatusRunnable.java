package status;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragmentActionListener;

/**
 * Generating state of the chat tools page, posted from the dialogue adapter's setStatus: the host
 * ChatToolsActivity shows or hides its "to bottom" button and scrolls for the given type.
 */
public final class StatusRunnable implements Runnable {
    public final ChatFragmentActionListener listener;
    public final Boolean status;
    public final int type;

    public StatusRunnable(ChatFragmentActionListener listener, Boolean status, int type) {
        this.listener = listener;
        this.status = status;
        this.type = type;
    }

    @Override
    public void run() {
        FragmentActivity activity = listener.outer.getActivity();
        // The fragment may already be detached when the post runs.
        if (activity instanceof ChatToolsActivity) {
            ((ChatToolsActivity) activity).updateToBottomButton(type, status);
        }
    }
}
