/*
 * Runnable that moves one chat message from its loading state to its content: it shows the message
 * layout, hides the Lottie loading view and starts streaming the content into a MathView. The
 * manual stop flag and the typing setting both come from owner.owner. The finish listener is built
 * with the same entity and holder plus the favorite, share, regenerate, copy and reference icons,
 * which are passed on to the end of the stream.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

public final class UiMessageRunnable implements Runnable {
    public final  ChatDialogueEntity entity;
    public final  RelativeLayout layout;
    public final  BaseViewHolder holder;
    public final  ImageView ivFavorite;
    public final  ImageView ivShare;
    public final  ImageView ivRegenerate;
    public final  ImageView ivCopy;
    public final  ImageView ivReference;
    public final  LottieAnimationView loadingView;
    public final  MathView mathView;
    public final  String content;
    public final  boolean isThinkPhase;
    public final  String sectionTitle;
    /**
     * The ChatHost whose own owner field supplies manualStop and showTyping.
     */
    public final  ChatHost owner;

    public UiMessageRunnable(ChatHost owner, RelativeLayout layout, LottieAnimationView loadingView, MathView mathView, ChatDialogueEntity entity, String content, boolean isThinkPhase,
                             String sectionTitle, BaseViewHolder holder, ImageView ivFavorite, ImageView ivShare, ImageView ivRegenerate,
                             ImageView ivCopy, ImageView ivReference) {
        this.owner = owner;
        this.layout = layout;
        this.loadingView = loadingView;
        this.mathView = mathView;
        this.entity = entity;
        this.content = content;
        this.isThinkPhase = isThinkPhase;
        this.sectionTitle = sectionTitle;
        this.holder = holder;
        this.ivFavorite = ivFavorite;
        this.ivShare = ivShare;
        this.ivRegenerate = ivRegenerate;
        this.ivCopy = ivCopy;
        this.ivReference = ivReference;
    }

    public final void run() {
        // Visibility is switched before streaming starts, so the layout is already on screen when
        // content begins to arrive.
        this.layout.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        // The stop flag is set before showStreamContent so the stream starts with the current
        // value.
        this.mathView.setManualStop(this.owner.owner.manualStop);
        // The stream uses the adapter's showTyping. The isThinkPhase flag and sectionTitle are
        // passed both to the stream and to its finish listener.
        this.mathView.showStreamContent(this.entity, this.owner.owner.showTyping, this.content, this.isThinkPhase, this.sectionTitle, new MathStreamFinishListener(this.owner, this.mathView, this.isThinkPhase, this.sectionTitle, this.entity, this.holder, this.ivFavorite, this.ivShare, this.ivRegenerate, this.ivCopy, this.ivReference));
    }
}
