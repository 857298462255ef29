package com.tormetra.baselib.entities.aiimgvideo;

/**
 * One AI-gameplay video of the image-to-video config (gameplayVideos / attributionVideos).
 * gameplayId identifies the gameplay, and imgToVideoType is the image-to-video mode it belongs
 * to (1 single, 2 double, 3 three images; 0 is not shown in any inspiration list).
 */
public class GamePlayVideoEntity {
    public int gameplayId;
    public int imgToVideoType;
}
