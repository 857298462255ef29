/*
 * Bundles the views and dialogue entry of one chat row so a ChatSendUtils reply or error can be
 * applied to that row later. Each callback builds a runnable carrying these references and posts
 * it to the owning adapter's handler, so view updates run from the handler's queue rather than
 * inside the callback. All fields are final and set once in the constructor.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.deepvideoAIgenerator.widgets.MathView;

import adapter.BaseViewHolder;

/**
 * 适配器 Host，承接 ChatSendUtils 回调中用到的视图引用与状态输出。
 */
public final class ChatHost implements ChatSendUtils.ChatAdapterTarget {
    public final ChatDialogueAdapter2 owner;
    public final RelativeLayout container;
    public final LottieAnimationView lottieView;
    public final MathView mathView;
    public final ChatDialogueEntity chatDialogue;
    public final BaseViewHolder holder;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final ImageView imageExtra;

    public ChatHost(ChatDialogueAdapter2 owner,
             RelativeLayout container,
             LottieAnimationView lottieView,
             MathView mathView,
             ChatDialogueEntity chatDialogue,
             BaseViewHolder holder,
             ImageView imageLeft,
             ImageView imageRight,
             ImageView imageTop,
             ImageView imageBottom,
             ImageView imageExtra) {
        this.owner = owner;
        this.container = container;
        this.lottieView = lottieView;
        this.mathView = mathView;
        this.chatDialogue = chatDialogue;
        this.holder = holder;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.imageExtra = imageExtra;
    }

    @Override
    public final void onChatReply(String text, String imageUri, boolean formatError) {
        // Text, image URI and the format-error flag are forwarded unchanged together with the
        // stored views; formatError is passed on, not handled here.
        owner.handler.post(new UiMessageRunnable(this, container, lottieView, mathView, chatDialogue, text, formatError, imageUri, holder, imageLeft, imageRight, imageTop, imageBottom, imageExtra));
    }

    @Override
    public final void onChatBackError() {
        Log.d("wdc", "chatBackError");
        // The error runnable gets the same dialogue and image views but no text, image URI or
        // container, and only this path logs, under the "wdc" tag.
        owner.handler.post(new ChatErrorRunnable(this, lottieView, mathView, chatDialogue, imageRight, imageLeft, imageTop, imageBottom, imageExtra));
    }
}
