/*
 * Replaces a row's loading animation with an error message in MathView after a reply fails.
 * ChatHost supplies the views; run hides the loading view, copies the adapter's manual-stop flag
 * into MathView, picks a network hint when no network is available and a server-busy hint
 * otherwise, and hands a MathAnswerListener the five icons.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

public final class ChatErrorRunnable implements Runnable {
    public final ChatHost owner;
    public final MathView mathView;
    public final LottieAnimationView loadingView;
    public final ChatDialogueEntity entity;
    /**
     * Assigned in constructor order from iView1 to iView5 and passed on to MathAnswerListener in
     * that same order.
     */
    public final ImageView thumbUp, thumbDown, copyIcon, shareIcon, regenerateIcon;

    public ChatErrorRunnable(ChatHost ownerCb, LottieAnimationView loadingAnim, MathView mathMathView, ChatDialogueEntity dialogueEntity, ImageView iView1, ImageView iView2, ImageView iView3, ImageView iView4, ImageView iView5) {
        this.owner = ownerCb;
        this.loadingView = loadingAnim;
        this.mathView = mathMathView;
        this.entity = dialogueEntity;
        this.thumbUp = iView1;
        this.thumbDown = iView2;
        this.copyIcon = iView3;
        this.shareIcon = iView4;
        this.regenerateIcon = iView5;
    }

    @Override
    public final void run() {
        ChatHost callback = this.owner;
        View loading = this.loadingView;
        loading.setVisibility(View.GONE);
        // The flag is read when the runnable executes, not when it is built, so a stop made in
        // between is seen.
        this.mathView.setManualStop(callback.owner.manualStop);
        ChatDialogueAdapter2 adapter = callback.owner;
        // Show a network hint when the network is at fault, otherwise a server-busy hint
        this.mathView.showAnswer(this.entity, adapter.showTyping,
                !PlaybackStats.isNetworkAvailable(adapter.activity)
                ? "网络异常，请检查网络后重试"
                : "服务器繁忙，请稍后重试", Boolean.TRUE, "",
                new MathAnswerListener(callback, this.entity, this.thumbUp, this.thumbDown, this.copyIcon, this.shareIcon, this.regenerateIcon));
    }
}
