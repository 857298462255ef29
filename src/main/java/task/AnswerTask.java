package task;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;

/**
 * Sends one chat question of ChatSendUtils.answerQuestion off the calling thread; the streamed
 * answer reaches the listener through ChatSendUtils.sendChatRequest.
 */
public final class AnswerTask implements Runnable {
    public final String acsParam;
    public final ChatDialogueEntity entity;
    public final int channel;
    public final ChatSendUtils.ChatReplyCallback listener;

    public AnswerTask(String acsParam, ChatDialogueEntity entity, int channel, ChatSendUtils.ChatReplyCallback listener) {
        this.acsParam = acsParam;
        this.entity = entity;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ChatSendUtils.sendChatRequest(acsParam, entity, channel, listener);
    }
}
