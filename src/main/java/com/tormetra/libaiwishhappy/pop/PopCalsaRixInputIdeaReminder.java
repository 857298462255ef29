/*
 * Shows a two-button reminder popup whose show and dismiss animations are built by
 * PopupAnimatorBuilder with the SHOW and DISMISS configs.
 */
package com.tormetra.libaiwishhappy.pop;

import android.content.Context;
import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaiwishhappy.R;

import razerdp.basepopup.BasePopupWindow;

import animation.PopupAnimatorBuilder;

import animation.AnimType;

public class PopCalsaRixInputIdeaReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView noText;

    @Override
    public final Animator onCreateShowAnimator() {
        PopupAnimatorBuilder builder = new PopupAnimatorBuilder();
        builder.withConfig(AnimType.SHOW);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        PopupAnimatorBuilder builder = new PopupAnimatorBuilder();
        builder.withConfig(AnimType.DISMISS);
        return builder.toDismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_wish_happy_input_idea_reminder);
    }

    @Override
    public final void onViewCreated(View contentView) {
        // Only noText is kept as a field, while yesText stays local; both buttons get this popup
        // as their click listener.
        noText = contentView.findViewById(R.id.tv_no);
        TextView yesText = contentView.findViewById(R.id.tv_yes);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is not checked, so yes and no both just close the popup.
        dismiss();
    }

    protected PopCalsaRixInputIdeaReminder() {
        // Passes a null Context to the base class, then inflates the reminder layout as the
        // content view.
        super((Context) null);
        setContentView(onCreateContentView());
    }
}
