/*
 * Two-button confirmation popup that inflates its layout and gets its show and dismiss animations
 * from AnimatorBuilder. Both buttons share one click handler: any click dismisses the popup, and
 * only the yes button then notifies the optional ConfirmListener.
 */
package com.tormetra.libgoodstrailer.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libgoodstrailer.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

/**
 * 输入创意提醒弹窗
 */
public class PopInputIdeaReminder extends BasePopupWindow implements View.OnClickListener {


    public TextView noButton;
    public TextView yesButton;

    /**
     * Optional and assigned by the caller after construction; when it is null, a yes click only
     * dismisses the popup.
     */
    public ConfirmListener listener;

    public PopInputIdeaReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_input_idea_reminder);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();

        builder.setAnimType(PopAnimType.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();

        builder.setAnimType(PopAnimType.DISMISS);
        return builder.buildDismissAnimator();
    }

    @Override
    public final void onViewCreated(View contentView) {
        noButton = (TextView) contentView.findViewById(R.id.tv_no);
        yesButton = (TextView) contentView.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs before the button and listener checks, so the popup closes on either
        // button even when no listener is set.
        dismiss();
        if (v == yesButton) {
            if (listener == null) return;
            listener.onConfirm();
        }
    }

    /**
     * Callback for the yes button only; the no button reports nothing.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
