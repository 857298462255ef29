/*
 * Response model for version 4 of the configuration: the version 3 fields plus gameplay and
 * attribution video lists. Its Effect, TwoImage and Person lists use the package-level
 * Serializable classes, not the Parcelable ones nested in the older model.
 */
package com.tormetra.libimgvideo.entities;

import com.tormetra.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.List;

public class ImgToVideoConfigResultV4Entity {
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
    /**
     * Reuses the version 3 Text pair rather than declaring its own.
     */
    public List<ImgToVideoConfigResultV3Entity.Text> text;
    public List<GamePlayVideoEntity> gameplayVideos;
    public List<GamePlayVideoEntity> attributionVideos;

    public int guruUsePoints;

}
