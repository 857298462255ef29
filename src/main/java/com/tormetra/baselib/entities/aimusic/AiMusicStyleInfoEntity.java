package com.tormetra.baselib.entities.aimusic;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a music style info request (/papp/ai_audio/setting_info); code 1 means the request
 * succeeded, and result holds the choices a song can be made with.
 */
public class AiMusicStyleInfoEntity implements Serializable {
    public Integer code;
    public String msg;
    public StyleOptions result;

    public Integer getCode() {
        return code;
    }

    /** The choices of each style part, in the order they are offered. */
    public static class StyleOptions implements Serializable {
        public List<String> musicGenre;
        public List<String> musicEmotions;
        public List<String> musicInstruments;
        public List<String> musicRhythm;
    }
}
