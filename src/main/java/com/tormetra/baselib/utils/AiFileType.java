/*
 * Click listener whose fixed mode picks one of two actions. Mode 0 stops, releases and clears the
 * shared PlaybackStats instance, and any other mode opens PermissionSetActivity over
 * ActivityStack's current activity.
 */
package com.tormetra.baselib.utils;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.PermissionSetActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

public final class AiFileType implements View.OnClickListener {
    public final int mode;

    public AiFileType(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlaybackStats.instance.stop();
                PlaybackStats.instance.release();
                // Cleared after release so the static field no longer refers to the released
                // player.
                PlaybackStats.instance = null;
                return;
            default:
                    int defaultIndex = QuateTorPersonalCenterFuncContainer.DEFAULT_INDEX;
                    int noFlag = PermissionSetActivity.NO_FLAG;
                    androidx.fragment.app.ActivityAndReportHelpers.startActivity(ActivityStack.AcsConfig.getCurrentActivity(), PermissionSetActivity.class);
                return;
        }
    }
}
