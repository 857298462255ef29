package com.tormetra.baselib.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.pop.PopPermissionTipWindow;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Input bar of the AI helper chat: a text field and voice input. Recognised speech is shown in
 * resultText over the voice panel (contentView), which then fades out and leaves the text in the
 * field. The page hears about focus, typing and the end of voice input through
 * OnInputChangeListener.
 */
public class DeepAiHelperInputView extends LinearLayout implements View.OnClickListener {

    /** Text input mode; the bar has no other mode. */
    public static final int MODE = 0;

    /** What the page does when the input changes. */
    public interface OnInputChangeListener {
        /** Voice input has ended. */
        void onStopInput();

        /** The user started typing a new question. */
        void onBeforeSend();

        void onFocusChanged(boolean hasFocus);

        /** The text field was emptied. */
        void onInputClear();
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final EditText inputView;
    public final ImageView voiceButton;
    /** The panel shown while listening. */
    public final View contentView;
    public final TextView resultText;
    public OnInputChangeListener onInputChangeListener;
    /** The page's permission request; asked for RECORD_AUDIO when voice input lacks it. */
    public ActivityResultLauncher<String[]> audioLauncher;
    public PopPermissionTipWindow popPermissionTipWindow;
    public SpeechRecognizer speechRecognizer;

    public DeepAiHelperInputView(Context context) {
        this(context, null);
    }

    public DeepAiHelperInputView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_deep_ai_helper_input);
    }

    /** Inflates layoutId, which holds the text field, the voice button and the voice panel. */
    protected DeepAiHelperInputView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        inputView = findViewById(R.id.et_helper_input);
        voiceButton = findViewById(R.id.iv_helper_voice);
        contentView = findViewById(R.id.ll_helper_voice);
        resultText = findViewById(R.id.tv_helper_voice_result);
        voiceButton.setOnClickListener(this);
        inputView.setOnFocusChangeListener((v, hasFocus) -> {
            if (onInputChangeListener != null) {
                onInputChangeListener.onFocusChanged(hasFocus);
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            /** The box held no text before this change: the words typed start a new question. */
            boolean wasEmpty;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wasEmpty = s.length() == 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputChangeListener == null) {
                    return;
                }
                if (s.length() == 0) {
                    onInputChangeListener.onInputClear();
                } else if (wasEmpty) {
                    onInputChangeListener.onBeforeSend();
                }
            }
        });
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.onInputChangeListener = listener;
    }

    public EditText getInputView() {
        return inputView;
    }

    public String getInputContent() {
        return inputView.getText().toString();
    }

    /** The tip shown while the microphone permission is asked for, or null. */
    public BasePopupWindow getPopPermissionTipWindow() {
        return popPermissionTipWindow;
    }

    @Override
    public void onClick(View v) {
        if (v == voiceButton) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startVoiceInput();
            } else if (audioLauncher != null) {
                popPermissionTipWindow = new PopPermissionTipWindow(context, "麦克风权限使用说明：用于语音输入，将您说的话识别为文字");
                popPermissionTipWindow.showPopup();
                audioLauncher.launch(new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
    }

    /** Listens once with the platform recogniser; the best candidate goes into the text field. */
    public void startVoiceInput() {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            Toast.makeText(context, "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
            speechRecognizer.setRecognitionListener(new VoiceListener());
        }
        resultText.setText("");
        contentView.setAlpha(1f);
        contentView.setVisibility(VISIBLE);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    /** Ends the fade of the voice panel: the panel goes away and the text is ready to edit. */
    public void finishInputAnimation() {
        contentView.setVisibility(GONE);
        CharSequence text = resultText.getText();
        if (text.length() > 0) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    /** Shows the result and fades the voice panel out; a failure is told in a toast. */
    public final class VoiceListener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts == null || texts.isEmpty()) {
                onError(SpeechRecognizer.ERROR_NO_MATCH);
                return;
            }
            resultText.setText(texts.get(0));
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(300L);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishInputAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentView.startAnimation(fade);
        }

        @Override
        public void onError(int error) {
            contentView.setVisibility(GONE);
            Toast.makeText(context, "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                resultText.setText(texts.get(0));
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (onInputChangeListener != null) {
                onInputChangeListener.onStopInput();
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
