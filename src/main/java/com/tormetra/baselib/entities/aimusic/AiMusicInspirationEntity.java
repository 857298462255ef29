package com.tormetra.baselib.entities.aimusic;

import java.util.List;

/**
 * One music inspiration (MUSIC_INSPIRATION_LIST): a title shown on the idea chip and the labelled
 * lines that are joined, one per line, into the idea text when the chip is tapped.
 */
public class AiMusicInspirationEntity {
    public int id;
    public String title;
    public List<InspirationListDTO> inspirationList;

    public static class InspirationListDTO {
        public String label;
        public String labelContent;
    }
}
