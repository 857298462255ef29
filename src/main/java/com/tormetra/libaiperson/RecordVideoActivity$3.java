package com.tormetra.libaiperson;

/**
 * The recording callback; this$0 lets the posted step finish the recording on the activity.
 */
public final class RecordVideoActivity$3 {
    public final RecordVideoActivity this$0;

    public RecordVideoActivity$3(RecordVideoActivity outer) {
        this.this$0 = outer;
    }
}
