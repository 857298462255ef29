/*
 * Guide popup shown over the recording screen with a close button and a record-now button. The
 * constructor inflates the layout, then onViewCreated binds both buttons and turns off tap-outside
 * dismissal, so taps outside do not close it. host must be a CallbackHub whose target is a
 * SoundRecordActivity, because closing casts down to that activity to finish it.
 */
package com.tormetra.libaiwishhappy.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.SoundRecordActivity;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import app.tasks.CallbackHub;

public class PopAiAudioRecordGuide extends BasePopupWindow implements View.OnClickListener {
    public interface Host {
    }

    /**
     * Stored as Host but cast back to CallbackHub in onClick.
     */
    public Host host;
    public ImageView closeImage;
    public TextView recordNowText;

    public PopAiAudioRecordGuide(Context context, CallbackHub host) {
        super(context);
        setContentView(onCreateContentView());
        // host is set after setContentView, so onViewCreated must not read it.
        this.host = host;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_audio_record_guide);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // A new builder is made on each call, so the show and dismiss animators are never shared.
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withType(PopAnimType.DISMISS);
        return builder.buildDismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_pop_close);
        recordNowText = contentView.findViewById(R.id.tv_record_now);
        closeImage.setOnClickListener(this);
        recordNowText.setOnClickListener(this);
        setOutSideDismiss(false);
    }

    @Override
    public final void onClick(View v) {
        // Close calls dismiss() and then finishes the host activity. Record-now only calls
        // dismiss(), so the user stays on the screen.
        if (v == closeImage) {
            dismiss();
            // Closing the guide also leaves the recording screen
            ((SoundRecordActivity) ((CallbackHub) host).target).finish();
        } else if (v == recordNowText) {
            dismiss();
        }
    }
}
