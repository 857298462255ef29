package com.tormetra.libaimusic.presenters;

/**
 * What the music control widget asks of the music page's presenter: start generating a song from
 * an inspiration (AiMusicPresenter.startMusicTask).
 */
public interface MusicPresenter {
    void startGenerate(boolean audited, String auditResult, int mode, String inspiration, String lyrics, String lastPrompt);
}
