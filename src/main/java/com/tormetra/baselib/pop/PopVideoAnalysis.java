/*
 * Shows a modal message popup over a translucent dark background, which neither closes nor passes
 * touches through when tapped outside. Callers write the message into analysisText, which is bound
 * in onViewCreated. Showing and dismissing use the SHOW and DISMISS animations built by
 * AnimatorBuilder.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

import animation.AnimType;
import animator.AnimatorBuilder;

public class PopVideoAnalysis extends BasePopupWindow {

    public TextView analysisText;

    public PopVideoAnalysis(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public final void onViewCreated(View contentView) {
        analysisText = contentView.findViewById(R.id.tv_load_msg);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setAnimType(AnimType.SHOW);
        return animatorBuilder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.setAnimType(AnimType.DISMISS);
        return animatorBuilder.buildDismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_analysis);
    }
}
