/*
 * When the permission popup reports confirmation through onConfirm3, starts recording on the held
 * sound record activity; nothing else is handled here.
 */
package com.tormetra.libaiwishhappy;

import com.tormetra.baselib.pop.PopFuncUsePerm;

/**
 * Permission popup listener that starts recording when the popup confirms.
 */
public final class PermissionDeniedCallback implements PopFuncUsePerm.PermissionListener {
    public final SoundRecordActivity activity;

    @Override
    public void onConfirm3() {
        SoundRecordActivity activity = this.activity;
        activity.startRecording();
    }

    public PermissionDeniedCallback(SoundRecordActivity activityInstance) {
        this.activity = activityInstance;
    }
}
