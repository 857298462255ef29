/*
 * Receives recorder state codes and logs each one under the "record_audio" tag, with a readable
 * description built by describeRecorderState.
 */
package com.tormetra.libaiwishhappy;

import android.util.Log;

import recorder.StateChangeListener;

/**
 * Logs recorder state changes.
 */
public final class RecordStateListener implements StateChangeListener {
    public final SoundRecordActivity activity;

    public RecordStateListener(SoundRecordActivity activityInstance) {
        this.activity = activityInstance;
    }

    public void handleStateChange(int state) {
        String logMessage = androidx.core.content.TextAndListHelpers.newBuilder("onStateChange: ")
                .append(android.support.v4.media.StringAndConfigHelper.describeRecorderState(state))
                .toString();
        Log.e("record_audio", logMessage);
        int[] stateSwitchMap = RecordStateSwitchMap.recordStateSwitchMap;
        if (state == 0) {
            throw null;
        }
        // The switch map is indexed by state - 1, so state codes are treated as starting from 1.
        int mappedState = stateSwitchMap[state - 1];
    }
}
