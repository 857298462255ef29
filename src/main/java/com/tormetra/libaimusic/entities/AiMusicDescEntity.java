/*
 * Holds one tag string and its list of typed description entries.
 */
package com.tormetra.libaimusic.entities;

import java.util.List;

public class AiMusicDescEntity {
    //标签
    public String tag;
    public List<ContentsDTO> contents;

    public static class ContentsDTO {
        public int type;
        public String description;
    }

}
