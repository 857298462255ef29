/*
 * A recommended style pair, genre and emotion, held as plain strings with getters and no other
 * logic.
 */
package com.tormetra.baselib.entities.aimusic;

import java.io.Serializable;

public class AiMusicRecStyleEntity implements Serializable {
    public String musicGenre;
    public String musicEmotions;

    public String getMusicGenre() {
        return musicGenre;
    }

    public String getMusicEmotions() {
        return musicEmotions;
    }
}
