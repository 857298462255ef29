/*
 * Carries the play activity as the popup's music-selection listener, declaring nothing beyond the
 * constructor that stores that reference.
 */
package com.tormetra.libimgvideo.ui;

import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;

/**
 * Music background listener for popup
 */
public final class MusicBgListenerImpl implements PopImgToVideoMusicBg.MusicSelectListener {
    public final AiImgVideoPlayActivity activity;

    public MusicBgListenerImpl(AiImgVideoPlayActivity activity) { this.activity = activity; }
}
