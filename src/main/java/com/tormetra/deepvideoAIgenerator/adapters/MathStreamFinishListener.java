/*
 * Reacts to each stream update from a MathView in a chat row and switches the row between its
 * in-progress and finished states. When both the SDK stream and the typing are done, or allAnswer
 * is set, it settles the entity's answer and shows the five action icons. It then clears the owner
 * adapter's generating flag and reports usage through the host activity's presenter. Otherwise it
 * hides the icons, marks generation as running and reports status 1 to the adapter's action
 * listener. holder.owner is the ChatDialogueAdapter2 whose manualStop, generating, context and
 * actionListener these steps read or write.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

import chattooltypes.ToolType;
import sync.ChatSyncLock;
import adapter.BaseViewHolder;

/**
 * 流式打印完成后设置渲染
 */
public final class MathStreamFinishListener implements MathView.OnStreamFinishListener {

    public final ChatHost holder;
    public final MathView mathView;
    public final boolean sdkBackFinish;
    public final String finishReason;
    public final ChatDialogueEntity data;
    public final BaseViewHolder viewHolder;
    public final ImageView soundIcon;
    public final ImageView copyIcon;
    public final ImageView likeIcon;
    public final ImageView dislikeIcon;
    public final ImageView shareIcon;

    public MathStreamFinishListener(ChatHost holder, MathView mathView, boolean sdkBackFinish, String finishReason, ChatDialogueEntity data, BaseViewHolder viewHolder, ImageView soundIcon, ImageView copyIcon, ImageView likeIcon, ImageView dislikeIcon, ImageView shareIcon) {
        this.holder = holder;
        this.mathView = mathView;
        this.sdkBackFinish = sdkBackFinish;
        this.finishReason = finishReason;
        this.data = data;
        this.viewHolder = viewHolder;
        this.soundIcon = soundIcon;
        this.copyIcon = copyIcon;
        this.likeIcon = likeIcon;
        this.dislikeIcon = dislikeIcon;
        this.shareIcon = shareIcon;
    }

    @Override
    public final void onStreamFinish(String word, boolean writeFinish, boolean allAnswer) {
        // The adapter's manualStop flag is copied into the view on every callback, so a stop
        // pressed mid-stream reaches the MathView at its next update.
        mathView.setManualStop(holder.owner.manualStop);
        ChatSyncLock lock = ChatSyncLock.getInstance();
        Boolean streaming = holder.owner.generating;
        synchronized (lock) {
        }

        if (writeFinish) {
            Log.d("wdc", "sdkBackFinish=" + sdkBackFinish + ",writeFinish=" + writeFinish);
        }

        // && binds tighter than ||, so this reads (sdkBackFinish && writeFinish) || allAnswer.
        // allAnswer alone finishes the row: sdkBackFinish=false, writeFinish=false, allAnswer=true
        // still takes this branch.
        if (sdkBackFinish && writeFinish || allAnswer) {
            synchronized (ChatSyncLock.getInstance()) {
            }

            // A content_filter finish replaces the answer with a fixed message and renders it at
            // once. Any other reason keeps the streamed word, trimmed, without a new render call
            // here.
            if ("content_filter".equals(finishReason)) {
                data.setAnswer("\u8fd9\u4e2a\u95ee\u9898\u6682\u65f6\u65e0\u6cd5\u56de\u7b54\uff0c\u8ba9\u6211\u4eec\u6362\u4e2a\u8bdd\u9898\u804a\u804a\u5427\u3002");
                mathView.render(data.getAnswer(), null);
            } else {
                data.setAnswer(word.trim());
            }

            // onItemBound gets the settled answer and the row's holder before the icons are
            // switched on.
            holder.owner.actionListener.onItemBound(data, viewHolder);
            soundIcon.setImageDrawable(ContextCompat.getDrawable(holder.owner.context, 2131755295));
            copyIcon.setImageDrawable(ContextCompat.getDrawable(holder.owner.context, 2131755266));
            copyIcon.setVisibility(View.VISIBLE);
            soundIcon.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.VISIBLE);
            dislikeIcon.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
            holder.owner.generating = Boolean.FALSE;
            // Chat category 1 is reported as an AI tool use with ToolType.AI_TOOL.id, and every
            // other category as a chat use. Both paths cast holder.owner.context to
            // BaseBindActivity, so the adapter's context must be one.
            if (data.getChatcategory() == 1) {
                BasePresenter presenter = ((BaseBindActivity) holder.owner.context).getPresenter();
                presenter.reportAiUsage(presenter.view, ToolType.AI_TOOL.id);
            } else {
                ((BaseBindActivity) holder.owner.context).getPresenter().reportChatUse();
            }
        } else {
            // The visibility test makes the hiding run once per stream. After the first
            // in-progress update copyIcon is GONE, so later updates skip this block.
            if (copyIcon.getVisibility() != View.GONE) {
                copyIcon.setVisibility(View.GONE);
                soundIcon.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                dislikeIcon.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                holder.owner.generating = Boolean.TRUE;
            }

            ChatDialogueAdapter2 adapter = holder.owner;
            // Status 1 is reported on every in-progress update, carrying true while the user has
            // not stopped by hand.
            adapter.actionListener.setStatus(1, !adapter.manualStop);
        }
    }
}
