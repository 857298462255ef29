/*
 * Popup that plays a Lottie animation as soon as its view is created and stops it on dismissal;
 * tapping the confirm text dismisses it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoBorn extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmButton;
    public LottieAnimationView lottieView;

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        lottieView = (LottieAnimationView) view.findViewById(R.id.id_lottie_view);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.id_description_text_view);
        confirmButton = (TextView) view.findViewById(R.id.id_confirm_text_view);

        confirmButton.setOnClickListener(this);

        // Playback starts right after binding, without waiting for the popup to be shown.
        lottieView.playAnimation();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Cancelling inside the dismiss override stops the animation on every dismissal path, not
        // only on the confirm tap.
        lottieView.cancelAnimation();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_dialog_video_born);
    }

    protected PopVideoBorn() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }
}
