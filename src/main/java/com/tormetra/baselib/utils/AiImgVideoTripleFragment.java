/*
 * TextToSpeech init callback that holds a TtsManager, a locale and text fixed at construction.
 * When the engine reports success it sets the language, sets pitch and rate only if the locale is
 * supported, and speaks the text. It works through the TtsManager's tts field, so that engine must
 * exist before onInit is called.
 */
package com.tormetra.baselib.utils;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.mgr.UserManage;

import java.util.List;
import java.util.Locale;

public final class AiImgVideoTripleFragment implements TextToSpeech.OnInitListener {


    public AiImgVideoTripleFragment(TtsManager ttsManager, final Locale locale, final String finalSpeak) {
        this.engine = ttsManager;
        this.locale = locale;
        this.text = finalSpeak;
    }

    final public TtsManager engine;

    final public Locale locale;

    final public String text;

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int init_code) {
        TtsManager this_ = this.engine;
        final Locale locale = this.locale;
        final String text = this.text;

        // Any init code other than SUCCESS skips everything, so there is no speech and no error
        // report.
        if (init_code == TextToSpeech.SUCCESS) {
            // The return code from setLanguage decides below whether the locale counts as
            // supported.
            int result = this_.tts.setLanguage(locale);

            List<TextToSpeech.EngineInfo> engines = this_.tts.getEngines();

            for (int i = 0; i < engines.size(); i++) {
                String name = engines.get(i).name;
            }

            // Only LANG_AVAILABLE, LANG_COUNTRY_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE count as supported. Any other result
            // is logged and reported, and pitch and rate are then left as they were. Speech is
            // still attempted below.
            if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE
                    && result != TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                Log.e("speakText", "onInit: TTS暂时不支持这种语音的朗读！lang = " + locale.getLanguage());
                UserManage.reportRequestError("speakText", "&msg=" + result);
            } else {
                Log.e("SpeechUtils", "onInit: ");
                this_.tts.setPitch(1.0f);
                this_.tts.setSpeechRate(1.0f);
            }

            // Null or empty text skips speaking, but the language has still been set.
            if (!TextUtils.isEmpty(text)) {
                // The listener is attached before speak so that progress callbacks for this
                // utterance reach the TtsManager.
                this_.tts.setOnUtteranceProgressListener(new TtsProgressListener(this_));
                Log.e("SpeechUtils", "speak: " + text);
                // Queue mode 0 is QUEUE_FLUSH, so any speech in progress is dropped. The utterance
                // id is fixed.
                this_.tts.speak(text, 0, null, "assistant_");
            }
        }
    }
}
