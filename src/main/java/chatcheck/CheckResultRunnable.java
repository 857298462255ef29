package chatcheck;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatCheckCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;

import timeformat.TimeFormatter;

/**
 * Applies the text check of a question on the tools chat page (ChatFragment), on its main
 * handler. A passed question is added to the list, whose adapter then asks for the answer; a
 * risky one is reported and the user warned.
 */
public final class CheckResultRunnable implements Runnable {
    public final ChatCheckCallback owner;
    public final ChatDialogueEntity entity;
    public final String checkKey;
    public final String result;
    public final boolean isWarn;
    public final ChatFragment.ChatEventListener callback;

    public CheckResultRunnable(ChatCheckCallback owner, ChatDialogueEntity entity, String checkKey, String result,
                               boolean isWarn, ChatFragment.ChatEventListener callback) {
        this.owner = owner;
        this.entity = entity;
        this.checkKey = checkKey;
        this.result = result;
        this.isWarn = isWarn;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ChatFragment fragment = owner.chatFragment;
        fragment.hideLoading();
        if (isWarn) {
            fragment.warnChecker.reportChatRefuse(entity.getChatId() + "", result, checkKey, entity.getQuestion());
            TimeFormatter.showToast(fragment.getFragmentActivity(), "注意：请不要输入违规内容");
            return;
        }
        fragment.dialogueList.add(entity);
        fragment.chatAdapter.addItem(entity, false);
        fragment.chatAdapter.scrollToPosition(fragment.chatAdapter.items.size() - 1);
    }
}
