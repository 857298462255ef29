package com.tormetra.libimitation;

/**
 * Picture callback of the imitation photo restore screen; this$0 is that screen, to which a
 * picked picture's path is handed (MultiActionRunnable action 18, through applyPath).
 */
public abstract class RestorePictureCallback {
    public final AiImitationRestoreActivity this$0;

    public RestorePictureCallback(AiImitationRestoreActivity screen) {
        this.this$0 = screen;
    }
}
