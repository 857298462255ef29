/*
 * Builds the request object that is serialized as the speech request body. The constructor fills
 * all four parts: App from the stored user bean, User from the user code, an Audio with default
 * settings and a Request carrying the text. setAudio and setRequest replace whole parts
 * afterwards.
 */
package com.tormetra.baselib.entities;

import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;

import java.io.Serializable;
import java.util.UUID;

/**
 * Body of a speech synthesis request (openspeech.bytedance.com/api/v1/tts): the app's voice
 * app id and token from the user info, the user, the voice settings and the text. Field names
 * are the service's JSON keys.
 */
public class TTSRequestEntity implements Serializable {
    public App app;
    public User user;
    public Audio audio;
    public Request request;

    /** A request for text with the signed-in user's voice credentials and default settings. */
    public TTSRequestEntity(String text) {
        // The voice app ID and token are read once, here. A later change to the stored user bean
        // does not reach an entity that already exists.
        UserBean userBean = UserManage.getUserBean();
        this.app = new App(userBean.voiceAppId, userBean.voiceComposeTk);
        this.user = new User(UserManage.getUserCode());
        this.audio = new Audio();
        // Each new Request draws its own random reqid. A Request passed to setRequest brings its
        // own reqid, text and settings in place of this one.
        this.request = new Request();
        this.request.text = text;
    }

    public App getApp() {
        return app;
    }

    /**
     * Replaces the default Audio built in the constructor. A new Audio() still starts at mp3 with
     * both ratios at 1.0.
     */
    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class App implements Serializable {
        public String appid;
        public String token;
        /**
         * The default cluster sent with every App unless the field is changed.
         */
        public String cluster = "volcano_tts";

        public App(String appid, String token) {
            this.appid = appid;
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public static class User implements Serializable {
        public String uid;

        public User(String uid) {
            this.uid = uid;
        }
    }

    public static class Audio implements Serializable {
        public String voice_type;
        /**
         * Defaults: mp3 output with normal speed and pitch (1.0). voice_type and emotion stay null
         * until set.
         */
        public String encoding = "mp3";
        public float speed_ratio = 1.0f;
        public float pitch_ratio = 1.0f;
        public String emotion;

        public void setVoice_type(String voiceType) {
            this.voice_type = voiceType;
        }

        public void setSpeedRatio(float speedRatio) {
            this.speed_ratio = speedRatio;
        }

        public void setPitchRatio(float pitchRatio) {
            this.pitch_ratio = pitchRatio;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }
    }

    public static class Request implements Serializable {
        /**
         * A random UUID string, generated when each Request is created.
         */
        public String reqid = UUID.randomUUID().toString();
        public String text;
        public String text_type = "plain";
        /**
         * text_type and operation are fixed defaults; only text is set by the constructor.
         */
        public String operation = "query";

        public void setText(String text) {
            this.text = text;
        }
    }
}
