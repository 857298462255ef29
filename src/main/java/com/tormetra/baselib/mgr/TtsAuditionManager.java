/*
 * Plays a fixed preview sentence in a chosen voice. A local file cached per voice type, emotion,
 * speed and pitch is played if it exists. Otherwise a JSON text-to-speech request is posted, and
 * VoiceResponseCallback handles the response with the same directory, file name and listener.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;

import com.tormetra.baselib.entities.TTSRequestEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.FileUtils;

import mapper.JsonMapper;
import app.AppLifecycleManager;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 试听播音
 */
public final class TtsAuditionManager {

    public static void playTrialVoice(
            String voiceType,
            String emotion,// 情绪
            float speecRatio,
            float pichRatio,
            AudioRecordUtils.AudioRecordListener listener) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        String previewText = "语音试听播报，您可以选择喜欢的音色进行创作";
        TTSRequestEntity entity = new TTSRequestEntity(previewText);
        TTSRequestEntity.Audio audio = new TTSRequestEntity.Audio();
        audio.setEmotion(emotion);
        audio.setVoice_type(voiceType);
        audio.setSpeedRatio(speecRatio);
        audio.setPitchRatio(pichRatio);
        String voiceDir = FileUtils.getAppFilesDir(activity, "voices");
        // Example: voiceType v, emotion e, speed 1.2, pitch 1.0 give v_e_1.2_1.0.e, the part after
        // the dot being the emotion read back from audio. String.concat throws on null, so
        // voiceType and emotion must not be null.
        String fileName = voiceType.concat("_").concat(emotion).concat("_").concat(String.valueOf(speecRatio)).concat("_")
                .concat(String.valueOf(pichRatio)).concat(".").concat(audio.getEmotion());

        File file = new File(voiceDir, fileName);
        // A cache hit is reported and played locally, with no network request.
        if (file.exists()) {
            UserManage.reportAction(activity, "local_try_listen_voice", "&voice=" + fileName);
            AudioRecordUtils.getInstance(activity).playAudioFromPath(file.getPath(), listener);
            return;
        }
        //本地文件不存在时，通过网络合成语音
        TTSRequestEntity.Request request = new TTSRequestEntity.Request();
        request.setText(previewText);
        entity.setAudio(audio);
        entity.setRequest(request);

        JsonMapper jsonMapper = new JsonMapper();
        String json = jsonMapper.toJson(entity);
        // The entity carries the same audio settings that formed the file name, so the cache key
        // and the request match.
        RequestBody body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        Request request2 = new Request.Builder()
                .post(body)
                .url("https://openspeech.bytedance.com/api/v1/tts") // 合成接口
                .header("Authorization", "Bearer;" + " " + entity.getApp().getToken())
                .build();

        Call call = DataService.getOkHttpClient().newCall(request2);
        call.enqueue(new VoiceResponseCallback(activity, voiceDir, fileName, listener));
    }
}
