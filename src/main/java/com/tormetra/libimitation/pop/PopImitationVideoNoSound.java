/*
 * Shows a one-button notice popup: tapping tv_ok dismisses it, and show and hide use animators
 * that AnimatorBuilder builds from AnimType.
 */
package com.tormetra.libimitation.pop;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.libimitation.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animation.AnimType;

public class PopImitationVideoNoSound extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmView;

    /**
     * The constructor takes a BaseBindActivity, not a plain Context, and sets the content view at
     * once, so confirmView is bound before the first show.
     */
    public PopImitationVideoNoSound(BaseBindActivity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmView = contentView.findViewById(R.id.tv_ok);

        confirmView.setOnClickListener(this);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.HIDE);
        return builder.buildHideAnimator();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_imitation_video_no_sound);
    }

    @Override
    public final void onClick(View v) {
        // Only confirmView registers this listener, and the check still keeps any other caller's
        // view from dismissing the popup.
        if (v == confirmView) {
            this.dismiss();
        }
    }
}
