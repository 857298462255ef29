/*
 * Receives streamed chat replies for one dialogue row and updates that row's entity and views.
 * Thinking chunks are appended to thinkContent and answer chunks to the temp answer.
 * ChatThinkAdapter.startPrint is started once per entity, guarded by the thinkFinish flag.
 * Visibility changes are posted to the owner's handler. Until sdkBackFinish is set, each accepted
 * chunk raises the owner's thinking flag and the shared VipFlagStore flag and reports to the
 * owner's listener.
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
import store.VipFlagStore;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

public final class ChatDialogueCallback implements ChatSendUtils.ChatReplyCallback {
    public final ChatThinkAdapter owner;
    public final ChatDialogueEntity chatEntity;
    public final TextView thinkText;
    public final Group thinkGroup;
    public final DSMathView mathView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView stopIcon;
    public final BaseViewHolder holder;
    public final AnimatorSet animator;
    public final TextView titleText;
    public final LinearLayout thinkLayout;
    public final ConstraintLayout answerLayout;
    public final TextView tipText;
    public final DeepReadTextWidget readWidget;
    public final ConstraintLayout contentLayout;
    public final TextView timeText;
    public final TextView nameText;
    public final int position;

    public ChatDialogueCallback(ChatThinkAdapter owner, ChatDialogueEntity chatEntity, TextView thinkText, Group thinkGroup, DSMathView mathView,
                                ImageView leftIcon, ImageView rightIcon, ImageView stopIcon, BaseViewHolder holder,
                                AnimatorSet animator, TextView titleText, LinearLayout thinkLayout, ConstraintLayout answerLayout,
                                TextView tipText, DeepReadTextWidget readWidget, ConstraintLayout contentLayout,
                                TextView timeText, TextView nameText, int position) {
        this.owner = owner;
        this.chatEntity = chatEntity;
        this.thinkText = thinkText;
        this.thinkGroup = thinkGroup;
        this.mathView = mathView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.stopIcon = stopIcon;
        this.holder = holder;
        this.animator = animator;
        this.titleText = titleText;
        this.thinkLayout = thinkLayout;
        this.answerLayout = answerLayout;
        this.tipText = tipText;
        this.readWidget = readWidget;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.nameText = nameText;
        this.position = position;
    }

    @Override
    public final void onChatDone() {
        Log.d("wdc","chatBackError");
        // Posting runs the view changes on the owner's handler thread instead of the caller's. The
        // runnable gets this callback, the row views, the position and the constant 1.
        owner.handler.post(new HideViewsRunnable(this, thinkGroup, readWidget, leftIcon, rightIcon, stopIcon, position, 1));
    }

    @Override
    public final void onChatReply(String answer, String think, ChatDialogueEntity entity) {
        // ignore replies that do not belong to the latest message
        if (owner.items.indexOf(entity) != owner.items.size() - 1) {
            // indexOf returns the first match, so an entity listed twice never counts as latest.
            // With an empty list, -1 equals size() - 1 and the reply is not dropped.
            Log.d("wdc","答非所问");
            return;
        }
        // In this mode a chunk is thinking text when think is non-empty and equal to answer, and
        // answer text when answer is non-empty and think is null. Other chunks only reach the
        // answer-layout post below.
        if (chatEntity.isDouBaoThink()) {
            if (!TextUtils.isEmpty(think) && think.equals(answer)) {
                boolean hasThinkContent = !TextUtils.isEmpty(chatEntity.thinkContent);
                chatEntity.thinkContent = TextUtils.isEmpty(chatEntity.thinkContent) ? think : chatEntity.thinkContent + think;
                // Only the first thinking chunk schedules the typing runnable, 500 ms later. For
                // example, empty thinkContent plus "a" gives "a" and one post; a later "b" gives
                // "ab" with no second post.
                if (!hasThinkContent) {
                    owner.handler.postDelayed(new ThinkTypingRunnable(owner, chatEntity, thinkText, thinkGroup), 500);
                }
            }
            if (!TextUtils.isEmpty(answer) && think == null) {
                owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mathView.setVisibility(View.VISIBLE);
                    }
                });

                // The thinkFinish check lets startPrint run once per entity. It is called directly
                // on the callback's thread, not through the handler.
                if (!chatEntity.thinkFinish) {
                    ChatThinkAdapter.startPrint(animator, leftIcon, rightIcon, stopIcon,
                            thinkLayout, thinkText, titleText, tipText, timeText, nameText,
                            answerLayout, contentLayout, thinkGroup, holder, chatEntity,
                            readWidget, owner, mathView);
                }

                chatEntity.thinkFinish = true;
                Log.d("wdc","itemData.thinkFinish=" + answer);
                // Answer chunks accumulate: a temp answer of "Hel" plus "lo" becomes "Hello", and
                // an empty one is replaced by the chunk.
                chatEntity.setTempAnswer(!TextUtils.isEmpty(chatEntity.getTempAnswer()) ? chatEntity.getTempAnswer() + answer : answer);
            }
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    answerLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Outside that mode every chunk is treated as answer text, so the answer layout is
            // hidden and only the math view is shown.
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    mathView.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.GONE);
                }
            });

            if (!chatEntity.thinkFinish) {
                ChatThinkAdapter.startPrint(animator, leftIcon, rightIcon, stopIcon,
                        thinkLayout, thinkText, titleText, tipText, timeText, nameText,
                        answerLayout, contentLayout, thinkGroup, holder, chatEntity,
                        readWidget, owner, mathView);
            }

            chatEntity.thinkFinish = true;
            chatEntity.setTempAnswer(!TextUtils.isEmpty(chatEntity.getTempAnswer()) ? chatEntity.getTempAnswer() + answer : answer);
        }
        // When the SDK has already finished, only thinkFinish is forced. This matters for thinking
        // chunks in the first branch, which do not set it.
        if (chatEntity.sdkBackFinish) {
            chatEntity.thinkFinish = true;
        } else {
            // This block runs for each accepted chunk until sdkBackFinish is set, so the listener
            // can be called many times for one reply. It always receives 1 and the inverse of the
            // reply entity's manualPause.
            owner.thinkingFlag = true;
            VipFlagStore.getInstance().vipFlag = true;
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    thinkLayout.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                }
            });
            owner.listener.onResult(1, !entity.manualPause);
        }
    }
}
