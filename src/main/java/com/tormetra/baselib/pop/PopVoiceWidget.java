/*
 * Shows a voice-recording overlay with a looping wave animation and counts the recording time.
 * showPopupWindow starts a RecordTimer on the main-thread handler. The caller feeds finger moves
 * through updateTouchState, which switches between cancel and send states by finger height and, on
 * ACTION_UP, stops the timer and calls onRecordCancel or onRecordFinish. RecordTimer shares
 * recordSeconds, handler and listener with this class and ends the recording itself at 60. Outside
 * taps do not dismiss the popup; the bottom background tap and the timer do.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.StringJsonHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import animation.AnimType;
import animation.AnimationBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tormetra.baselib.R;

import app.wellevex.work.DispatchRunnable;

import razerdp.basepopup.BasePopupWindow;

import app.tasks.UiTaskRunnable;

public class PopVoiceWidget extends BasePopupWindow implements View.OnClickListener{


    public ImageView imgBottomBg;
    public FrameLayout cslAudioCancel;
    public TextView tvFingerState;
    public ImageView imgCancel;
    /**
     * Set to 1 on each show and incremented once per tick by RecordTimer.
     */
    public int recordSeconds;
    /**
     * Bound to the main looper, so timer ticks run on the UI thread, where RecordTimer dismisses
     * the popup.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The timer posted by the latest show; touch release and RecordTimer itself remove it from
     * handler.
     */
    public RecordTimer timer;
    public VoiceRecordListener listener;

    public PopVoiceWidget(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.widget_layout_voice_pop_tool);
    }

    @Override
    public final void onViewCreated(View contentView) {

        cslAudioCancel = (FrameLayout) contentView.findViewById(R.id.csl_audio_cancel);
        tvFingerState = (TextView) contentView.findViewById(R.id.tv_finger_state);
        imgCancel = (ImageView) contentView.findViewById(R.id.img_cancel);
        imgBottomBg = (ImageView) contentView.findViewById(R.id.img_bottom_bg);

        LottieAnimationView lottie_voice_waves = (LottieAnimationView) contentView.findViewById(R.id.lottie_voice_waves);
        String lottieName = "voice_waves";
        Context context = getContext();
        // The animation asset name comes from a format string resource applied to 'voice_waves';
        // with no context the name stays null.
        String lottieJsonName = context == null ? null : context.getString(R.string.format_lottie_name_anim_json, lottieName);
        if (lottie_voice_waves != null) {
            lottie_voice_waves.setAnimation(lottieJsonName);
        }
        if (lottie_voice_waves != null) {
            lottie_voice_waves.setRepeatCount(LottieDrawable.INFINITE);
        }
        if (lottie_voice_waves != null) {
            lottie_voice_waves.clearAnimation();
        }
        // A missing wave view throws here, so the layout must contain lottie_voice_waves.
        // Otherwise playback starts and loops forever because of the repeat count set above.
        if (lottie_voice_waves == null) {
            throw (new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView"));
        } else {
            lottie_voice_waves.playAnimation();
        }

        // With both turned off, taps outside the popup do not close it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);

        imgBottomBg.setOnClickListener(this);
    }


    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.setType(AnimType.DISMISS);
        return animationBuilder.buildDismiss();
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.setType(AnimType.SHOW);
        return animationBuilder.buildShow();
    }

    @Override
    public final void showPopupWindow() {
        // Returns early when isShowing() is true, so the running timer is not reset.
        if(isShowing()) {
            return;
        }
        super.showPopupWindow();
        // The counter is reset to 1 and any earlier timer is removed before a new one is posted,
        // so one timer chain runs per show. The first tick comes one second later.
        recordSeconds = 1;
        handler.removeCallbacks(timer);
        timer = new RecordTimer(this);
        handler.postDelayed(timer,1000);
    }

    public final void updateTouchState(MotionEvent event, float eventY) {
        int action = event.getAction();
        // A finger above the bottom edge of the cancel area means cancel, so eventY must use the
        // same coordinates as that view's getBottom.
        if(eventY < cslAudioCancel.getBottom()) {
            tvFingerState.setText(R.string.string_mobo_release_cancel);
            cslAudioCancel.post(new DispatchRunnable(12, this));
            if(action == MotionEvent.ACTION_UP) {
                cslAudioCancel.post(new UiTaskRunnable(14, this));
                // Releasing over the cancel area stops the timer before onRecordCancel; with no
                // listener the timer is still stopped.
                handler.removeCallbacks(timer);
                if(listener == null) return;
                listener.onRecordCancel();
            }
        } else {
            // Below the cancel area the background and icon are tinted back to the send look, and
            // a release stops the timer and reports a finished recording.
            tvFingerState.setText(R.string.string_mobo_release_quiz);
            cslAudioCancel.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_black_333)));
            StringJsonHelper.setTintFromColor(getContext(),R.color.color_gray_979797,imgCancel);
            if(action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(timer);
                if(listener == null) return;
                listener.onRecordFinish();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_DOWN has a case and it does nothing; returning true consumes every touch
        // delivered here.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
        }
        return true;
    }

    @Override
    public final void onClick(View v) {
        if(v == imgBottomBg){
            dismiss();
        }
    }

    public interface VoiceRecordListener {
        void onRecordFinish();

        void onRecordCancel();

    }

}
