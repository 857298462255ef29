package com.tormetra.libaimusic.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaimusic.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

/**
 * Reminder shown when the lyrics step is continued without any words entered: yes goes on
 * without words, no stays to enter them.
 */
public class PopNotInputWordsReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView noButton;
    public TextView yesButton;

    public ReminderListener listener;

    public PopNotInputWordsReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_not_input_words_reminder);
    }

    public final void show() {
        showPopupWindow();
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

    /**
     * Every click closes the popup; only yes reaches the listener.
     */
    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == yesButton && listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Called when the user chooses to go on without words.
     */
    public interface ReminderListener {
        void onConfirm();
    }
}
