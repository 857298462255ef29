/*
 * Receives streamed chat reply chunks for one bound dialogue row and turns them into view updates
 * and entity state. onChatReply ignores replies for any entity that is not the last item in the
 * adapter. It then splits on isDouBaoThink: in that mode a chunk is thinking text when it equals a
 * non-empty full answer, and answer text when it is non-empty and differs from it, while plain
 * mode treats every chunk as answer text. Entity fields change on the calling thread, and every
 * view change is posted to the adapter's handler. onChatDone posts a HideViewsRunnable in mode 0,
 * which hides the row's header and icons and reports a timeout.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import adapter.BaseViewHolder;

import chatstate.ChatThinkState;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import java.util.List;

public final class ChatAnswerCallback implements ChatSendUtils.ChatReplyCallback {
    public final ChatDialogueAdapter4 chatAdapter;
    public final ChatDialogueEntity entity;
    public final TextView answerTextView;
    public final Group  answerHeaderGroup;
    public final DSMathView dsMathView;
    public final ImageView iconView1;
    public final ImageView iconView2;
    public final ImageView iconView3;
    public final BaseViewHolder holder;
    public final AnimatorSet animatorSet;
    public final TextView title;
    public final LinearLayout thinkContainer;
    public final ConstraintLayout answerBackground;
    public final TextView thinkContent;
    public final TextView text2;
    public final DeepReadTextWidget readWidget;
    public final ConstraintLayout footerLayout;
    public final TextView text1;
    public final int position;

    /**
     * Captures the views of one bound row so that later callbacks update that row; position is
     * used only by onChatDone.
     */
    public ChatAnswerCallback(ChatDialogueAdapter4 chatAdapter, ChatDialogueEntity entity, TextView answerTextView, Group answerHeaderGroup, DSMathView dsMathView, ImageView iconView1, ImageView iconView2, ImageView iconView3, BaseViewHolder holder, AnimatorSet animatorSet, TextView title, LinearLayout thinkContainer, ConstraintLayout answerBackground, TextView thinkContent, DeepReadTextWidget readWidget, ConstraintLayout footerLayout, TextView text1, TextView text2, int position) {
        this.chatAdapter        = chatAdapter;
        this.entity             = entity;
        this.answerTextView     = answerTextView;
        this.answerHeaderGroup  = answerHeaderGroup;
        this.dsMathView         = dsMathView;
        this.iconView1           = iconView1;
        this.iconView2           = iconView2;
        this.iconView3           = iconView3;
        this.holder             = holder;
        this.animatorSet        = animatorSet;
        this.title              = title;
        this.thinkContainer     = thinkContainer;
        this.answerBackground   = answerBackground;
        this.thinkContent   = thinkContent;
        this.readWidget         = readWidget;
        this.footerLayout       = footerLayout;
        this.text1              = text1;
        this.text2              = text2;
        this.position           = position;
    }

    @Override public final void onChatReply(String sdkChunk,
                                      String fullAnswer,
                                      ChatDialogueEntity rawEntity) {
        // 只处理列表中最后一条对话的回复
        List<ChatDialogueEntity> list = chatAdapter.items;
        // indexOf uses equals, so a reply for an earlier entry is dropped; with an empty list both
        // sides are -1 and the reply goes on.
        if (list.indexOf(rawEntity) != list.size() - 1) {
            Log.d("wdc", "答非所问");
            return;
        }

        if (entity.isDouBaoThink()) {
            // The two tests are exclusive: isThink needs sdkChunk to equal a non-empty fullAnswer,
            // and that makes isGenAnswer false. An empty sdkChunk matches neither test and only
            // shows the answer background.
            boolean isThink = !TextUtils.isEmpty(fullAnswer)
                    && fullAnswer.equals(sdkChunk);
            if (isThink) {
                // This is read before the append, so the typing task is posted only for the first
                // thinking chunk: chunks "a" then "b" leave thinkContent as "ab" and post one
                // ThinkTypingTask, 500 ms after "a".
                boolean firstAnswerChunk = TextUtils.isEmpty(entity.thinkContent);
                entity.thinkContent = TextUtils.isEmpty(entity.thinkContent)
                        ? fullAnswer
                        : entity.thinkContent + fullAnswer;
                if (firstAnswerChunk) {
                    chatAdapter.handler.postDelayed(
                            new ThinkTypingTask(chatAdapter, entity,
                                    answerTextView, answerHeaderGroup),
                            500L);
                }
            }
            boolean isGenAnswer = !TextUtils.isEmpty(sdkChunk)
                    && !sdkChunk.equals(fullAnswer);
            if (isGenAnswer) {
                chatAdapter.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        dsMathView.setVisibility(View.VISIBLE);
                    }
                });
                // The flag is set just below, so only the first answer chunk reaches
                // postDeepAnswerContent; later chunks just append.
                if (!entity.thinkFinish) {
                    ChatDialogueAdapter4.postDeepAnswerContent(
                            animatorSet, iconView1, iconView2, iconView3,
                            thinkContainer, answerTextView, title,
                            thinkContent, text1, text2, answerBackground,
                            footerLayout, answerHeaderGroup, holder, entity,
                            readWidget, chatAdapter, dsMathView);
                }
                entity.thinkFinish = true;
                Log.d("wdc", "itemData.thinkFinish="+sdkChunk);
                // tempAnswer accumulates answer chunks in arrival order; an empty tempAnswer is
                // replaced rather than appended to.
                entity.setTempAnswer(TextUtils.isEmpty(entity.getTempAnswer())
                        ? sdkChunk
                        : entity.getTempAnswer() + sdkChunk);
            }
            chatAdapter.handler.post(new Runnable() {
                @Override
                public final void run() { answerBackground.setVisibility(View.VISIBLE); }
            });
        } else {
            // Without thinking mode, the math view is shown and the answer background is hidden on
            // every chunk.
            chatAdapter.handler.post(new Runnable() {
                @Override
                public final void run() {
                    dsMathView.setVisibility(View.VISIBLE);
                    answerBackground.setVisibility(View.GONE);
                }
            });
            if (!entity.thinkFinish) {
                ChatDialogueAdapter4.postDeepAnswerContent(
                        animatorSet, iconView1, iconView2, iconView3,
                        thinkContainer, answerTextView, title,
                        thinkContent, text1, text2, answerBackground,
                        footerLayout, answerHeaderGroup, holder, entity,
                        readWidget, chatAdapter, dsMathView);
            }
            entity.thinkFinish = true;
            entity.setTempAnswer(TextUtils.isEmpty(entity.getTempAnswer())
                    ? sdkChunk
                    : entity.getTempAnswer() + sdkChunk);
        }

        // When sdkBackFinish is set, the row only marks thinking as finished. Otherwise the
        // adapter is flagged as thinking, the flag is copied into the ChatThinkState singleton,
        // the think views are hidden, and the listener gets onResult with 1 and the inverse of
        // rawEntity.manualPause.
        if (entity.sdkBackFinish) {
            entity.thinkFinish = true;
        } else {
            chatAdapter.thinking = true;
            ChatThinkState.getInstance().thinking = chatAdapter.thinking;
            chatAdapter.handler.post(new Runnable() {
                @Override
                public final void run() {
                    thinkContainer.setVisibility(View.GONE);
                    thinkContent.setVisibility(View.GONE);
                }
            });
            // manualPause is read from the entity passed with the reply, not from the captured
            // entity.
            chatAdapter.listener.onResult(1, !rawEntity.manualPause);
        }
    }

    @Override
    public final void onChatDone() {
        Log.d("wdc", "chatBackError");
        chatAdapter.handler.post(new HideViewsRunnable(
                this, answerHeaderGroup, readWidget,
                iconView1, iconView2, iconView3, position, 0));
    }

}
