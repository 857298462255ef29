package com.tormetra.libaiperson;

/**
 * The recording callback; enclosing lets the posted step finish the recording on the activity.
 */
public final class RecordVideoCallback {
    public final RecordVideoActivity enclosing;

    public RecordVideoCallback(RecordVideoActivity outer) {
        this.enclosing = outer;
    }
}
