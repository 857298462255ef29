package com.tormetra.libaiwishhappy;

import com.tormetra.libaiwishhappy.recorder.RecordHelper;

/**
 * Maps a recorder state (RecordHelper.STATE_IDLE = 1 ... STATE_FINISH = 5) at index state - 1 to
 * the branch the sound record page takes for it.
 */
public final class RecordStateSwitchMap {
    public static final int[] recordStateSwitchMap = {
            RecordHelper.STATE_IDLE,
            RecordHelper.STATE_RECORDING,
            RecordHelper.STATE_PAUSE,
            RecordHelper.STATE_STOP,
            RecordHelper.STATE_FINISH,
    };

    private RecordStateSwitchMap() {
    }
}
