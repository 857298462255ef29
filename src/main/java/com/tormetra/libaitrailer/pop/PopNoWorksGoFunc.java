/*
 * Shown when there are no works yet, this popup offers a close button and an OK button. OK
 * dismisses it and opens MainActivity on the AI video tab when AppHolder holds a main activity. It
 * then finishes whatever activity is current. Show and dismiss animations are built by
 * AnimatorBuilder.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.libaitrailer.R;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animation.AnimType;

import app.ai.model.HomeTab;

/**
 * 没有作品时引导去使用功能的弹窗
 */
public class PopNoWorksGoFunc extends BasePopupWindow implements View.OnClickListener {

    /**
     * UI相关
     */
    public ImageView closeButton;

    public TextView okButton;

    public PopNoWorksGoFunc(Activity c) {
        super(c);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_no_works_go_use_func);
    }

    @Override
    public final void onViewCreated(View contentView) {
        okButton = contentView.findViewById(R.id.tv_ok);
        closeButton = contentView.findViewById(R.id.img_pop_close);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == okButton) {
            dismiss();
            // 跳转到首页的 AI 视频页
            if (app.AppHolder.mainActivity != null) {
                Activity activity = AppContextHolder.getCurrentActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
                activity.startActivity(intent);
            }
            // The current activity is finished in both cases, so the user leaves this screen even
            // when no main activity is started.
            AppContextHolder.getCurrentActivity().finish();
        }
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
