/*
 * Popup that inflates the video-script layout over a tinted background and binds a close icon, a
 * title text and a like widget. It closes only through the close icon, using show and dismiss
 * animators built from the animation-type builder.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateLandWidget;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;
import animtype.PopAnimType;

public class PopVideoScript extends BasePopupWindow implements View.OnClickListener  {

    public ImageView closeButton;
    public TextView titleText;
    public QuateTorLikeStateLandWidget likeWidget;



    public PopVideoScript(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // The background color is resolved from the constructor's context.
        setBackgroundColor(context.getColor(R.color.color_18000000));
    }



    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = (ImageView) view.findViewById(R.id.id_back_image_view);
        titleText = (TextView) view.findViewById(R.id.id_title_text_view);
        likeWidget = (QuateTorLikeStateLandWidget) view.findViewById(R.id.id_like_widget);

        // Only the close icon gets a click listener here; the title and the like widget are just
        // bound.
        closeButton.setOnClickListener(this);
    }


    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.SHOW);
        return builder.build();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(PopAnimType.DISMISS);
        // Dismissal uses build with the DISMISS type, not buildReverse.
        return builder.build();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_video_script);
    }
}
