package callbacks;

import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment;

/**
 * Answer of the text check AiChatFragment.sendMessage starts for a question. fragment is the
 * page that asked; SendMessageRunnable reaches it through this callback.
 */
public class SendResultCallback extends CheckCallback {
    public final AiChatFragment fragment;

    public SendResultCallback(AiChatFragment fragment) {
        this.fragment = fragment;
    }
}
