package com.tormetra.baselib.pop;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

import u1343.u3b5c_2;

/**
 * Non-interactive analysis popup over the color_trans_black_80 background.
 */
public class PopVideoAnalysis extends BasePopupWindow {

    public TextView loadMsgText;

    public PopVideoAnalysis(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public final void onViewCreated(View contentView) {
        // Public so the caller can change the message while the popup shows.
        loadMsgText = contentView.findViewById(R.id.tv_load_msg);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        u3b5c_2 animatorBuilder = new u3b5c_2();
        animatorBuilder.ᐸ(u2c3f.ue99_2.〼);
        return animatorBuilder.䋎();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        u3b5c_2 animatorBuilder = new u3b5c_2();
        animatorBuilder.ᐸ(u2c3f.ue99_2.㒦);
        return animatorBuilder.㿣();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_analysis);
    }
}
