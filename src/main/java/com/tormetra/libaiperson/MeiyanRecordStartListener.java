package com.tormetra.libaiperson;

import app.dallavo.make.DispatchRunnable;

/**
 * Told by RecordMeiyanVideoActivity when its recorder has started; the start time is taken on the
 * UI thread (DispatchRunnable 0 sets recordStartMillis).
 */
public final class MeiyanRecordStartListener {
    public final RecordMeiyanVideoActivity enclosing;

    public MeiyanRecordStartListener(RecordMeiyanVideoActivity activity) {
        this.enclosing = activity;
    }

    public final void onRecordStarted() {
        enclosing.runOnUiThread(new DispatchRunnable(0, this));
    }
}
