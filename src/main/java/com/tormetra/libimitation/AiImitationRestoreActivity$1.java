package com.tormetra.libimitation;

import android.app.Activity;

/**
 * Crop callback of the imitation photo restore screen; this$0 is that screen, on which a failed
 * crop is reported (UiTaskRunner kind 21).
 */
public abstract class AiImitationRestoreActivity$1 {
    public final Activity this$0;

    public AiImitationRestoreActivity$1(Activity screen) {
        this.this$0 = screen;
    }
}
