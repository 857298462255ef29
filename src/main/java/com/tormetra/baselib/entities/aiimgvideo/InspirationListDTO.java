package com.tormetra.baselib.entities.aiimgvideo;

/**
 * An image-to-video inspiration as the lists show it: the inspiration fields of
 * {@link com.tormetra.libimgvideo.entities.InspirationListDTO}, plus the entries made from the
 * config's AI gameplay videos (isPlayGame), which open their gameplay page by funName.
 */
public class InspirationListDTO extends com.tormetra.libimgvideo.entities.InspirationListDTO {

    /** True for an entry of an AI gameplay rather than a plain inspiration. */
    public boolean isPlayGame;

    /** The function the gameplay belongs to (HomeFunTab name). */
    public String funName;

    /** High-definition video, when the server gives one. */
    public String gaoQingVideoUrl;

    public InspirationListDTO() {
    }

    /** A gameplay entry: its id is the gameplay id and its videoType the image-to-video mode. */
    public InspirationListDTO(GamePlayVideoEntity entity) {
        this.id = entity.gameplayId;
        this.videoType = entity.imgToVideoType;
        this.isPlayGame = true;
    }

    public String getVideoUrl() {
        return coverVideo;
    }

    public String getGaoQingVideoUrl() {
        return gaoQingVideoUrl == null || gaoQingVideoUrl.isEmpty() ? coverVideo : gaoQingVideoUrl;
    }
}
