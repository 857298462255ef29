package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Holds one generated music item as a mutable record. It carries remote and local audio and cover
 * URLs with load flags, the lyrics and selection names the music was made from, like states, task
 * id and statuses, failure reason, retry flag and duration. Getters cover most text fields and the
 * audio fields; every other field is read or written directly.
 */
public class AiMusicListEntity implements Serializable {
    /**
     * id is a boxed Long and can be null, unlike music_id, which is a separate int defaulting to
     * 0.
     */
    public Long id;
    /**
     * audioIsLoad and coverIsLoad sit beside localAudioUrl and localCoverUrl, but nothing in this
     * class keeps each flag in step with its path, so callers set both together.
     */
    public boolean audioIsLoad;
    public String localAudioUrl;
    public String musicWords;
    public String musicName;
    public String musicSelectSex;
    public String musicSelectTypeName;
    public String musicSelectEmotionName;
    public String musicSelectInstrumentsName;
    public String musicSelectRhythmName;
    public int songWordsLikeState;
    public String funcDesc;
    public String musicInspiration;
    public int music_id;
    public boolean coverIsLoad;
    public String localCoverUrl;
    public String taskId;
    public int musicLikeState;
    public int musicType;
    public String coverUrl;
    public boolean isAbsoluteMusic;
    public String audioUrl;
    public int musicSecDuration;
    public int status;
    public int taskStatus;
    public String failReason;
    public int canRetry;
    public String musicDesc;
    public String musicShowDesc;
    public String audioSize;

    public String getMusicWords() {
        return musicWords;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicSelectSex() {
        return musicSelectSex;
    }

    public String getMusicSelectTypeName() {
        return musicSelectTypeName;
    }

    public String getMusicSelectEmotionName() {
        return musicSelectEmotionName;
    }

    public String getMusicSelectInstrumentsName() {
        return musicSelectInstrumentsName;
    }

    public String getMusicSelectRhythmName() {
        return musicSelectRhythmName;
    }

    public int getSongWordsLikeState() {
        return songWordsLikeState;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public boolean getIsAbsoluteMusic() {
        return isAbsoluteMusic;
    }

    public String getMusicInspiration() {
        return musicInspiration;
    }

    /**
     * Returns only the local path field and does not fall back to audioUrl when it is null.
     */
    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getMusicSecDuration() {
        return musicSecDuration;
    }

    public String getMusicShowDesc() {
        return musicShowDesc;
    }
}
