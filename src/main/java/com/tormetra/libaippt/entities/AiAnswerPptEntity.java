package com.tormetra.libaippt.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of a PPT outline (a "**" line), or the cover when is_cover is set. childEntities
 * holds its sections (ThreeChildEntity, "***" lines), each of which holds its points
 * (FourChildEntity, "****" lines).
 */
public class AiAnswerPptEntity implements Serializable {
    public String title;
    public boolean is_cover;
    public List childEntities;

    public static class ThreeChildEntity implements Serializable {
        public String title;
        public List childEntities;

        public static class FourChildEntity implements Serializable {
            public String title;
        }
    }
}
