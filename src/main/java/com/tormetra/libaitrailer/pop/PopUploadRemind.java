/*
 * Shows a confirm popup from pop_upload_remind with a close button and two actions, each of which
 * dismisses it before any follow-up. One action opens PopNoWorksGoFunc and the other opens
 * PopUploadMaterial, both on the activity AppLifecycleManager reports as current. Views are bound
 * and listeners registered in onViewCreated, and the show and dismiss animations come from
 * PopAnimStyle presets.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaitrailer.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animconfig.PopAnimStyle;

import app.AppLifecycleManager;

/**
 * 功能：上传素材提醒确定弹窗
 */
public class PopUploadRemind extends BasePopupWindow implements View.OnClickListener {

    /**
     * These stay null until onViewCreated assigns them, and onClick matches the clicked view
     * against them by identity.
     */
    public ImageView closeImage;
    public TextView goUseFuncButton, okButton;

    public PopUploadRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            dismiss();
        } else if (v == goUseFuncButton) {
            dismiss();
            // The follow-up popup is built on the current activity rather than on this popup's
            // context.
            Activity context = AppLifecycleManager.getCurrentActivity();
            new PopNoWorksGoFunc(context).showPopupWindow();
        } else if (v == okButton) {
            dismiss();
            Activity context = AppLifecycleManager.getCurrentActivity();
            new PopUploadMaterial(context).showPopupWindow();
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(PopAnimStyle.IN);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(PopAnimStyle.OUT);
        return builder.toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_upload_remind);
    }

    @Override
    public void onViewCreated(View v) {
        goUseFuncButton = v.findViewById(R.id.tv_go_use_func);
        okButton = v.findViewById(R.id.tv_ok);
        closeImage = v.findViewById(R.id.img_pop_close);

        goUseFuncButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }
}
