/*
 * A confirm and cancel popup whose two buttons both only close it; a tap outside also closes it,
 * and view Animation builders supply the show and dismiss effects.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import animation.AnimType;
import animation.AnimationBuilder;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopDeleteAccountRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView tvConfirm;
    public TextView tvCancel;
    @Override
    public final void onClick(View v) {
        // Confirm and cancel share this handler and do nothing beyond closing the popup.
        dismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_account_remind);
    }

    @Override
    public final void onViewCreated(View view) {
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Enabled only after the views are bound, so a tap outside the popup closes it.
        setOutSideDismiss(true);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setAnimType(AnimType.DISMISS);
        return builder.buildDismiss();
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShow();
    }

    /**
     * Protected, so only this package or a subclass can create the popup.
     */
    protected PopDeleteAccountRemind(android.content.Context context) {
        super(context);
        setContentView(onCreateContentView());
    }
}
