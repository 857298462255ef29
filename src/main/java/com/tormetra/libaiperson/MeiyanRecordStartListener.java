package com.tormetra.libaiperson;

import app.dallavo.make.DispatchRunnable;

/**
 * Told by RecordMeiyanVideoActivity when its recorder has started; the start time is taken on the
 * UI thread (DispatchRunnable 0 sets recordStartMillis).
 */
public final class MeiyanRecordStartListener {
    public final RecordMeiyanVideoActivity this$0;

    public MeiyanRecordStartListener(RecordMeiyanVideoActivity activity) {
        this.this$0 = activity;
    }

    public final void onRecordStarted() {
        this$0.runOnUiThread(new DispatchRunnable(0, this));
    }
}
