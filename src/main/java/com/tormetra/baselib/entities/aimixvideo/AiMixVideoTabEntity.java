/*
 * A tag with its note and sub-tags. Each sub-tag carries its own tag, note, icon URL and list of
 * video strings.
 */
package com.tormetra.baselib.entities.aimixvideo;

import java.io.Serializable;
import java.util.List;

public class AiMixVideoTabEntity implements Serializable {
    public String tagNote;
    public String tag;
    public List<AiMixVideoTabEntity.SubTagListDTO> subTagList;

    public static class SubTagListDTO implements Serializable {
        public String tag;
        public List<String> videoList;
        public String iconUrl;
        public String tagNote;
    }
}
