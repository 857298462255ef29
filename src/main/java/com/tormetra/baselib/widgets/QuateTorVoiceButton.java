package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormetra.baselib.pop.PopVoiceWidget;
import com.tormetra.baselib.utils.AudioRecordUtils;

import app.wellevex.work.DispatchRunnable;

import listeners.AudioRecognizeCallback;

/**
 * 按住说话: pressing shows the recording popup and starts recording, releasing stops the
 * recording and closes the popup. With a recognize callback set, the press is a voice input
 * whose recognised text goes to that callback.
 */
public class QuateTorVoiceButton extends AppCompatTextView {

    /** The popup shown while recording. */
    public final PopVoiceWidget voiceWidget;
    /** The recorder; set when the first recording starts. */
    public AudioRecordUtils audioRecordUtils;
    /** True from the start of a recording until it is stopped. */
    public boolean recording;
    /** Takes the text of each voice input; null records to a file instead. */
    public AudioRecognizeCallback recognizeCallback;

    public QuateTorVoiceButton(Context context) {
        this(context, null);
    }

    public QuateTorVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceWidget = new PopVoiceWidget(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (recognizeCallback != null) {
                    startRecognize();
                } else {
                    post(new DispatchRunnable(17, this));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecording();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setOnAudioRecognizeCallback(AudioRecognizeCallback callback) {
        this.recognizeCallback = callback;
    }

    /** Shows the popup and starts a voice input for recognizeCallback, unless one runs. */
    public void startRecognize() {
        voiceWidget.showPopupWindow();
        if (!recording) {
            audioRecordUtils = AudioRecordUtils.getInstance(getContext());
            AudioRecordUtils.handle(audioRecordUtils, recognizeCallback);
            recording = true;
        }
    }

    /** Stops a running recording and closes the popup. */
    public void stopRecording() {
        if (recording) {
            recording = false;
            post(new androidx.activity.DeferredTaskRunnable(23, this));
        }
        voiceWidget.dismiss();
    }
}
