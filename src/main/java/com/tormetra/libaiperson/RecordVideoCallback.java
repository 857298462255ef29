package com.tormetra.libaiperson;

/**
 * The recording callback; this$0 lets the posted step finish the recording on the activity.
 */
public final class RecordVideoCallback {
    public final RecordVideoActivity this$0;

    public RecordVideoCallback(RecordVideoActivity outer) {
        this.this$0 = outer;
    }
}
