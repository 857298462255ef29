/*
 * A short reminder popup that closes itself two seconds after each show, using builder-made show
 * and dismiss animators.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import animator.AnimatorBuilder;
import animation.AnimType;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopCountLimitRemind extends BasePopupWindow {

    public static final int STATE_IDLE = 0;

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PopCountLimitRemind(BaseBindActivity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_count_limit);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        //两秒后自动关闭
        handler.removeCallbacksAndMessages(null);
        // The pending close from an earlier show was cleared just above, so showing again while
        // open restarts the full 2000 ms.
        handler.postDelayed(this::dismiss,2000L);
    }

    @Override
    public final Animator onCreateShowAnimator() {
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
}
