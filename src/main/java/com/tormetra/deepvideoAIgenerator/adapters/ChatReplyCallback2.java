/*
 * Applies streamed reply chunks for one chat row, appending each chunk to the row's dialogue
 * entity and posting the matching view updates to the adapter's handler, so the views change on
 * the thread that owns that handler. In deep-think mode, think and answer chunks are kept apart,
 * and a newer chunk cancels an update that was posted but has not run yet. When the entity reports
 * that the stream has ended, the record is saved to the chat database and the suffix is appended.
 * The finished answer is then shown with its action icons, the shared thinking flag is cleared,
 * and usage is reported through the activity's presenter. onChatDone posts a HideViewsTask built
 * from the same row views.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import java.util.List;

import app.AppContextHolder;
import chattooltypes.ToolType;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import store.VipFlagStore;

public final class ChatReplyCallback2 implements ChatSendUtils.ChatReplyCallback {
    /**
     * Each of these three holds the last runnable posted for its kind of update, so the next chunk
     * can remove it from the handler queue before it runs; the runnables read the entity when they
     * run, so the one that does run shows all text gathered so far.
     */
    public Runnable chatBackRunnable;
    public Runnable answerRunnable;
    public Runnable thinkRunnable;
    /**
     * Source of the dialogue list, the UI handler, the result listener and the host activity used
     * throughout onChatReply.
     */
    public final ChatDialogueAdapter3 adapter;
    public final ChatDialogueEntity chatEntity;
    public final ImageView copyIcon;
    public final ImageView deleteIcon;
    public final ConstraintLayout footerLayout;
    /**
     * Row position; used only to build the HideViewsTask in onChatDone.
     */
    public final int index;
    public final ConstraintLayout layoutThink;
    public final DSMathView mathView;
    public final ImageView regenerateIcon;
    public final TextView tvAnswerTag;
    public final TextView tvThink;
    public final TextView tvThinkTitle;
    public final TextView tvTimestamp;
    public final AnimatorSet animator;
    public final TextView tvThinkStatus;
    public final Group thinkGroup;
    public final LinearLayout answerLayout;
    public final ImageView iBehaviorToAi;
    public final DeepReadTextWidget tvAnswer;

    /**
     * Arguments arrive in a different order from the field declarations (the first TextView is the
     * think text, the fifth is the timestamp), so match by the assignments below when adding a
     * view.
     */
    public ChatReplyCallback2(ChatDialogueAdapter3 chatDialogueAdapter, ChatDialogueEntity chatDialogueEntity, TextView textView, DSMathView dSMathView, TextView textView2, ConstraintLayout constraintLayout, AnimatorSet animatorSet, TextView textView3, Group group, LinearLayout linearLayout, TextView textView4, ImageView imageView, DeepReadTextWidget deepReadTextWidget, ImageView imageView2, ImageView imageView3, ImageView imageView4, ConstraintLayout constraintLayout2, TextView textView5, int i) {
        this.adapter = chatDialogueAdapter;
        this.chatEntity = chatDialogueEntity;
        this.tvThink = textView;
        this.mathView = dSMathView;
        this.tvThinkTitle = textView2;
        this.layoutThink = constraintLayout;
        this.animator = animatorSet;
        this.tvThinkStatus = textView3;
        this.thinkGroup = group;
        this.answerLayout = linearLayout;
        this.tvAnswerTag = textView4;
        this.iBehaviorToAi = imageView;
        this.tvAnswer = deepReadTextWidget;
        this.copyIcon = imageView2;
        this.regenerateIcon = imageView3;
        this.deleteIcon = imageView4;
        this.footerLayout = constraintLayout2;
        this.tvTimestamp = textView5;
        this.index = i;
    }

    @Override // com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils.ChatReplyCallback
    public final void onChatReply(String answer, String thinkContent, ChatDialogueEntity currentEntity) {
        // Only a reply for the last dialogue entry is applied
        List<ChatDialogueEntity> list = this.adapter.items;
        // indexOf goes by equals, so a chunk for any entry other than the last is dropped. With an
        // empty list both sides are -1, so the chunk is still applied.
        if (list.indexOf(currentEntity) != list.size() - 1) {
            Log.d("wdc", "答非所问");
            return;
        }
        // In deep-think mode a chunk with non-empty think text updates only the think text;
        // otherwise the answer text is extended.
        if (this.chatEntity.isDeepSeekThink()) {
            if (!TextUtils.isEmpty(thinkContent)) {
                ChatDialogueEntity chatDialogueEntity = this.chatEntity;
                // TextUtils.isEmpty treats null as empty, so the first chunk replaces rather than
                // appends and "null" is never concatenated; chunks "ab" then "c" give "abc".
                chatDialogueEntity.thinkContent = TextUtils.isEmpty(chatDialogueEntity.thinkContent) ? thinkContent : this.chatEntity.thinkContent + thinkContent;
                Runnable runnable = this.thinkRunnable;
                if (runnable != null) {
                    // Drops a think update still waiting in the queue; only the newest one, which
                    // reads the full accumulated text, needs to run.
                    this.adapter.handler.removeCallbacks(runnable);
                }
                Runnable runnable2 = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                        chatReplyCallback2.tvThink.setText(chatReplyCallback2.adapter.trimNewlines(chatReplyCallback2.chatEntity.thinkContent));
                        chatReplyCallback2.adapter.listener.onResult(2, true);
                    }
                };
                this.thinkRunnable = runnable2;
                this.adapter.handler.post(runnable2);
            } else {
                ChatDialogueEntity chatDialogueEntity2 = this.chatEntity;
                // When the answer chunk is empty this still appends it, which leaves the text
                // unchanged.
                chatDialogueEntity2.setAnswer(TextUtils.isEmpty(chatDialogueEntity2.getAnswer()) ? answer : this.chatEntity.getAnswer() + answer);
                Runnable runnable3 = this.answerRunnable;
                if (runnable3 != null) {
                    this.adapter.handler.removeCallbacks(runnable3);
                }
                // Renders the whole entity, not just the new chunk, so coalescing pending renders
                // loses no text.
                Runnable runnable4 = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ChatReplyCallback2.this.mathView.setVisibility(View.VISIBLE);
                        ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                        chatReplyCallback2.mathView.render(chatReplyCallback2.chatEntity, chatReplyCallback2.adapter.listener);
                    }
                };
                this.answerRunnable = runnable4;
                this.adapter.handler.post(runnable4);
            }
            // Every deep-think chunk, think or answer, also re-posts a task that makes the think
            // panel visible, with the same cancel-and-replace handling.
            Runnable runnable5 = this.chatBackRunnable;
            if (runnable5 != null) {
                this.adapter.handler.removeCallbacks(runnable5);
            }
            Runnable runnable6 = new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ChatReplyCallback2.this.layoutThink.setVisibility(View.VISIBLE);
                }
            };
            this.chatBackRunnable = runnable6;
            this.adapter.handler.post(runnable6);
        } else {
            // Plain mode does no coalescing: each chunk posts its own task that hides the think
            // panel and re-renders the full entity.
            ChatDialogueEntity chatDialogueEntity3 = this.chatEntity;
            chatDialogueEntity3.setAnswer(TextUtils.isEmpty(chatDialogueEntity3.getAnswer()) ? answer : this.chatEntity.getAnswer() + answer);
            this.adapter.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ChatReplyCallback2.this.layoutThink.setVisibility(View.GONE);
                    ChatReplyCallback2.this.mathView.setVisibility(View.VISIBLE);
                    ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                    chatReplyCallback2.mathView.render(chatReplyCallback2.chatEntity, chatReplyCallback2.adapter.listener);
                }
            });
        }
        // sdkBackFinish marks the last chunk; the save, suffix and final layout below happen only
        // then, and earlier chunks take the else branch.
        if (this.chatEntity.sdkBackFinish) {
            // The finish reason is read from the entity passed in with the chunk, not from the
            // row's own entity.
            if ("content_filter".equals(currentEntity.finishReason)) {
                // Filtered reply: the answer is replaced by a fixed notice before saving
                this.chatEntity.model = 1;
                // Think text is cleared before saving, so the filtered record is stored with empty
                // think content and a fixed notice as the answer.
                this.chatEntity.thinkContent = "";
                this.chatEntity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                AppContextHolder.getCurrentActivity();
                // Saved before the suffix is appended, so the stored answer never contains
                // UserManage.welleVexSuffix; only the in-memory answer does.
                new ChatRecordDao(database).insertWithThink(this.chatEntity);
                this.chatEntity.setAnswer(TextUtils.isEmpty(this.chatEntity.getAnswer()) ? UserManage.welleVexSuffix : this.chatEntity.getAnswer() + UserManage.welleVexSuffix);
                // Final layout for a filtered reply: stops the animator, marks thinking complete,
                // hides the think group and panel, resets the think text to its now empty value,
                // renders the answer, notifies the listener and shows the answer and its action
                // icons.
                this.adapter.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                        chatReplyCallback2.animator.cancel();
                        chatReplyCallback2.tvThinkStatus.setText("思考完成");
                        chatReplyCallback2.thinkGroup.setVisibility(View.GONE);
                        chatReplyCallback2.answerLayout.setVisibility(View.VISIBLE);
                        chatReplyCallback2.tvAnswerTag.setVisibility(View.VISIBLE);
                        chatReplyCallback2.layoutThink.setVisibility(View.GONE);
                        chatReplyCallback2.tvThink.setText(chatReplyCallback2.adapter.trimNewlines(chatReplyCallback2.chatEntity.thinkContent));
                        ChatReplyCallback2 chatReplyCallback22 = ChatReplyCallback2.this;
                        chatReplyCallback22.mathView.render(chatReplyCallback22.chatEntity, chatReplyCallback22.adapter.listener);
                        // The listener gets the entity after the suffix has been appended.
                        chatReplyCallback2.adapter.listener.onAnswerLoaded(chatReplyCallback2.chatEntity);
                        chatReplyCallback2.iBehaviorToAi.setVisibility(View.VISIBLE);
                        chatReplyCallback2.tvAnswer.setVisibility(View.VISIBLE);
                        chatReplyCallback2.copyIcon.setVisibility(View.VISIBLE);
                        chatReplyCallback2.regenerateIcon.setVisibility(View.VISIBLE);
                        chatReplyCallback2.deleteIcon.setVisibility(View.VISIBLE);
                        // The answer widget receives the in-memory text, which includes
                        // UserManage.welleVexSuffix.
                        chatReplyCallback2.tvAnswer.setContent(chatReplyCallback2.chatEntity.getAnswer());
                        chatReplyCallback2.adapter.showActionHint(chatReplyCallback2.chatEntity, chatReplyCallback2.footerLayout, chatReplyCallback2.tvTimestamp, chatReplyCallback2.tvThinkTitle);
                    }
                });
            } else {
                SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getCurrentActivity()).getDatabase();
                AppContextHolder.getCurrentActivity();
                // Normal finish: save first, then append the suffix, so here too the stored answer
                // lacks it.
                new ChatRecordDao(database).insertWithThink(this.chatEntity);
                this.chatEntity.setAnswer(TextUtils.isEmpty(this.chatEntity.getAnswer()) ? UserManage.welleVexSuffix : this.chatEntity.getAnswer() + UserManage.welleVexSuffix);
                // Same final layout as the filtered case, except the think panel and think text
                // are left as the streaming set them.
                this.adapter.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                        chatReplyCallback2.animator.cancel();
                        chatReplyCallback2.tvThinkStatus.setText("思考完成");
                        chatReplyCallback2.thinkGroup.setVisibility(View.GONE);
                        chatReplyCallback2.answerLayout.setVisibility(View.VISIBLE);
                        chatReplyCallback2.tvAnswerTag.setVisibility(View.VISIBLE);
                        ChatReplyCallback2 chatReplyCallback22 = ChatReplyCallback2.this;
                        chatReplyCallback22.mathView.render(chatReplyCallback22.chatEntity, chatReplyCallback22.adapter.listener);
                        chatReplyCallback2.adapter.listener.onAnswerLoaded(chatReplyCallback2.chatEntity);
                        chatReplyCallback2.iBehaviorToAi.setVisibility(View.VISIBLE);
                        chatReplyCallback2.tvAnswer.setVisibility(View.VISIBLE);
                        chatReplyCallback2.copyIcon.setVisibility(View.VISIBLE);
                        chatReplyCallback2.regenerateIcon.setVisibility(View.VISIBLE);
                        chatReplyCallback2.deleteIcon.setVisibility(View.VISIBLE);
                        chatReplyCallback2.tvAnswer.setContent(chatReplyCallback2.chatEntity.getAnswer());
                        chatReplyCallback2.adapter.showActionHint(chatReplyCallback2.chatEntity, chatReplyCallback2.footerLayout, chatReplyCallback2.tvTimestamp, chatReplyCallback2.tvThinkTitle);
                    }
                });
            }
            // The flag is cleared on finish and set to TRUE on every unfinished chunk;
            // VipFlagStore mirrors it so code outside the adapter can see whether a reply is in
            // progress.
            this.adapter.thinkingFlag = Boolean.FALSE;
            VipFlagStore.getInstance().vipFlag = this.adapter.thinkingFlag;
            // Category 1 reports AI-tool usage with the AI_TOOL id, and any other category reports
            // chat use; both casts need the adapter's activity to be a BaseBindActivity.
            if (this.chatEntity.getChatcategory() == 1) {
                BasePresenter presenter = ((BaseBindActivity) this.adapter.activity).getPresenter();
                presenter.reportAiUsage(presenter.view, ToolType.AI_TOOL.id);
            } else {
                ((BaseBindActivity) this.adapter.activity).getPresenter().reportChatUse();
            }
        } else {
            this.adapter.thinkingFlag = Boolean.TRUE;
            VipFlagStore.getInstance().vipFlag = this.adapter.thinkingFlag;
            // While streaming, the answer block and its tag stay hidden; they only reappear in the
            // final layout posted above.
            this.adapter.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ChatReplyCallback2 chatReplyCallback2 = ChatReplyCallback2.this;
                    chatReplyCallback2.answerLayout.setVisibility(View.GONE);
                    chatReplyCallback2.tvAnswerTag.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override // com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils.ChatReplyCallback
    public final void onChatDone() {
        Log.d("wdc", "chatBackError");
        // Posts the HideViewsTask on the same handler, so it runs after any update already queued
        // from onChatReply.
        this.adapter.handler.post(new HideViewsTask(this, this.thinkGroup, this.iBehaviorToAi, this.tvAnswer, this.copyIcon, this.regenerateIcon, this.deleteIcon, this.index, this.chatEntity, this.footerLayout, this.tvTimestamp, this.tvThinkTitle));
    }
}
