/*
 * Plays text-to-speech audio. It reuses a file saved under the app's "voices" directory when one
 * exists for the same settings; otherwise it posts a JSON synthesis request to the TTS service.
 * The current activity supplies the files directory, the usage report and the audio player. On the
 * network path the request is only enqueued, and ComposeAudioCallback receives the same directory,
 * file name and listener that the cache check used.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.app.Activity;

import app.AppLifecycleManager;
import json.JsonParser;

import com.tormetra.baselib.entities.TTSRequestEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class TtsUtils {
    public static void playTts(String text, String voice_type, String encoding, float speed_ratio, float pitch_ratio, AudioRecordUtils.AudioRecordListener listener) {
        Activity activity = AppLifecycleManager.getCurrentActivity();

        TTSRequestEntity ttsRequestEntity    = new TTSRequestEntity(text);
        TTSRequestEntity.Audio           audio               = new TTSRequestEntity.Audio();
        // The encoding is stored as the emotion, and getEmotion then supplies the file extension
        // below.
        audio.setEmotion(encoding);
        audio.setVoice_type(voice_type);
        audio.setSpeedRatio(speed_ratio);
        audio.setPitchRatio(pitch_ratio);

        String       voicesDir = FileUtils.getAppFilesDir(activity, "voices");
        // The cache name is made from voice type, encoding, speed and pitch; for example "v1",
        // "mp3", 1.0f and 1.0f give "v1_mp3_1.0_1.0.mp3".
        String       fileName  = voice_type.concat("_").concat(encoding).concat("_").concat(String.valueOf(speed_ratio)).concat("_").concat(String.valueOf(pitch_ratio)).concat(".").concat(audio.getEmotion());
        File file = new File(voicesDir, fileName);
        // On a cache hit the method reports the local playback with the file name, plays from disk
        // and makes no request.
        if (file.exists()) {
            UserManage.reportAction(activity, "local_try_listen_voice", "&voice=" + fileName);
            AudioRecordUtils.getInstance(activity).playAudioFromPath(file.getPath(), listener);
            return;
        }

        TTSRequestEntity.Request request = new TTSRequestEntity.Request();
        request.setText(text);
        ttsRequestEntity.setAudio(audio);
        ttsRequestEntity.setRequest(request);
        // The entity, carrying the audio settings and the text, is serialized by JsonParser as a
        // UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(new JsonParser().toJson(ttsRequestEntity), MediaType.get("application/json; charset=utf-8"));
        Request request2 = new Request.Builder()
                .post(requestBody)
                .url("https://openspeech.bytedance.com/api/v1/tts")
                .header("Authorization", "Bearer; " + ttsRequestEntity.getApp().getToken())
                .build();
        Call call          = DataService.getOkHttpClient().newCall(request2);
        call.enqueue(new ComposeAudioCallback(activity, voicesDir, fileName, listener));
    }



}
