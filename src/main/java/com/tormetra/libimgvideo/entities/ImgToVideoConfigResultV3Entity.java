/*
 * Response model for version 3 of the configuration, with point costs, effects and separate
 * reference-video lists per input kind. Unlike the older model, its Effect, TwoImage and Person
 * lists use the package-level classes, which are Serializable rather than Parcelable.
 */
package com.tormetra.libimgvideo.entities;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.List;

public class ImgToVideoConfigResultV3Entity {
    public int usePoints;
    public List<Effect> videoEffects;
    public int hdUsePoints;
    public List<TwoImage> twoImage;
    public List<InspirationListDTO> oneReferenceVideos;
    public List<InspirationListDTO> twoReferenceVideos;
    public List<InspirationListDTO> threeReferenceVideos;
    public List<InspirationListDTO> txtReferenceVideos;
    public List<InspirationListDTO> effectsReferenceVideos;
    public List<Person> person;
    public List<Text> text;
    public int guruUsePoints;

    /**
     * Key/value pair like Person and TwoImage, but implementing neither Serializable nor
     * Parcelable.
     */
    public static class Text {
        public String k;
        public String v;
    }
}
