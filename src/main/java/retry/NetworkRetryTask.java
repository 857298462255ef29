package retry;

import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;

import java.util.List;

import app.ai.model.ChatTaskType;

/**
 * A lyrics chat that failed for the network. Kind 3 (the only one posted) offers the retry popup;
 * retrying starts the chat again.
 */
public final class NetworkRetryTask implements Runnable {
    public final AiMusicScriptAnswerActivity activity;
    public final int kind;
    public final List messages;

    public NetworkRetryTask(AiMusicScriptAnswerActivity activity, int kind, List messages) {
        this.activity = activity;
        this.kind = kind;
        this.messages = messages;
    }

    @Override
    public final void run() {
        activity.showNetworkRemind(ChatTaskType.BaiduChat, messages, null);
    }
}
