package com.tormetra.libimitation;

/**
 * Picture callback of the imitation photo restore screen; enclosing is that screen, to which a
 * picked picture's path is handed (MultiActionRunnable action 18, through applyPath).
 */
public abstract class RestorePictureCallback {
    public final AiImitationRestoreActivity enclosing;

    public RestorePictureCallback(AiImitationRestoreActivity screen) {
        this.enclosing = screen;
    }
}
