/*
 * Popup with an activate-VIP button that dismisses it when tapped. It slides down when shown and
 * slides up when dismissed.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tormetra.baselib.R;

import animation.AnimType;
import animation.AnimationBuilder;
import razerdp.basepopup.BasePopupWindow;

public class PopRegularVipPicCountOver extends BasePopupWindow implements View.OnClickListener {

    public TextView activeVipView;

    /**
     * Protected, so only subclasses and classes in this package can create it. The content view is
     * set during construction.
     */
    protected PopRegularVipPicCountOver() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_regular_vip_pic_count_over);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setType(AnimType.SLIDE_UP);
        return builder.build();
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setType(AnimType.SLIDE_DOWN);
        return builder.buildReverse();
    }

    @Override
    public final void onViewCreated(View contentView) {

        // Only the activate-VIP view is wired to onClick, and onClick dismisses the popup
        // whichever view was tapped.
        activeVipView = contentView.findViewById(R.id.tv_active_vip);
        TextView useCountView = contentView.findViewById(R.id.tv_func_use_count);
        TextView leftCountView = contentView.findViewById(R.id.tv_func_left_count);
        activeVipView.setOnClickListener(this);

    }

}
