package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.tormetra.baselib.entities.RecognizeResult;
import com.tormetra.baselib.utils.AudioRecordUtils;

import listeners.AudioRecognizeCallback;

/**
 * The picture chat's 按住说话 button: a voice input runs while it is pressed. Recognised text is handed
 * to the transformer on the main thread.
 */
public class QuateTorPicChatVoiceButton extends AppCompatTextView implements AudioRecognizeCallback {

    /** Takes the text recognised from a recording. */
    public interface TextTransformer {
        void transformText(String text);
    }

    public AudioRecordUtils recorder;
    public TextTransformer transformer;
    /** The last recognised text, waiting to be handed to the transformer. */
    public String pendingText;
    public boolean recording;

    public QuateTorPicChatVoiceButton(Context context) {
        this(context, null);
    }

    public QuateTorPicChatVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!recording) {
                    recorder = AudioRecordUtils.getInstance(getContext());
                    AudioRecordUtils.handle(recorder, this);
                    recording = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    post(new androidx.activity.IndexedTaskRunnable(22, this));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The voice input's answer: recognised text goes on, a failure is told in a toast. */
    @Override
    public void onResult(RecognizeResult result) {
        if (result.err_no == AudioRecordUtils.RECOGNIZE_FAILED) {
            Toast.makeText(getContext(), "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        setRecognizedText(result.result.get(0));
    }

    /** Hands text to the transformer on the main thread, if one is set. */
    public void setRecognizedText(String text) {
        pendingText = text;
        if (transformer != null) {
            post(new androidx.activity.DeferredTaskRunnable(22, this));
        }
    }
}
