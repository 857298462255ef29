/*
 * Shows a loading popup that outside taps cannot close, with a message TextView that is bound once
 * the content view exists. The constructor inflates the layout, blocks outside taps and sets a
 * transparent background. The show and dismiss animators both come from an AnimatorBuilder set to
 * the matching AnimType. Show calls made while the popup is already visible are ignored, and the
 * back key is intercepted.
 */
package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;
import animation.AnimType;

public class LoadingRobotPopView extends BasePopupWindow {

    /**
     * Null until onViewCreated has bound it to tv_robot_load_msg, so writes before then fail.
     */
    public TextView loadMsgView;

    public LoadingRobotPopView(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        // The background color is read through Context.getColor, which needs API level 23 or
        // later.
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // Each call builds a new AnimatorBuilder, so the show animations share no state.
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setType(AnimType.SHOW);
        return builder.buildShowAnimator();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setType(AnimType.DISMISS);
        return builder.buildDismissAnimator();
    }

    @Override
    public final void showPopupWindow() {
        // While isShowing() is true, the base showPopupWindow is skipped entirely.
        if (isShowing()) return;
        super.showPopupWindow();
    }

    @Override
    public final void onViewCreated(View contentView) {
        loadMsgView = contentView.findViewById(R.id.tv_robot_load_msg);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.layout_robot_loading_pop_view);
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true without calling dismiss, so the back key is reported as handled and does
        // not close this popup.
        return true;
    }



}
