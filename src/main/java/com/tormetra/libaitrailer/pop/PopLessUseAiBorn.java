/*
 * Prompts the user to switch to AI Born, with a close button and a confirm button wired in
 * onViewCreated. Confirming closes the popup and then calls the optional ConfirmListener, while
 * closing only dismisses. Show and dismiss animations come from a new AnimatorBuilder on each
 * call.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaitrailer.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animation.AnimType;

/**
 * 提示改用 AI Born 的弹窗
 */
public class PopLessUseAiBorn extends BasePopupWindow implements View.OnClickListener {

    /**
     * UI相关
     */
    public ImageView closeButton;

    public TextView useAiBornButton;

    /**
     * 操作相关
     */
    public ConfirmListener listener;

    public PopLessUseAiBorn(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_less_use_ai_born);
    }

    @Override
    public final void onViewCreated(View contentView) {
        useAiBornButton = contentView.findViewById(R.id.tv_use_ai_born);
        closeButton = contentView.findViewById(R.id.img_pop_close);

        closeButton.setOnClickListener(this);
        useAiBornButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == useAiBornButton) {
            // The popup is dismissed before the callback, so it closes even when no listener has
            // been set.
            dismiss();
            if (listener != null)
                listener.onConfirm();
        }
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Each call builds a new animator, so every opening gets its own show animation.
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.DISMISS);
        return builder.buildDismiss();
    }

    /**
     * The owner sets this on the public listener field, and onConfirm fires only from the confirm
     * button.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
