package androidx.lifecycle;

/**
 * Runs ProcessLifecycleOwner's delayed pause from outside lifecycle-process, whose counters and
 * dispatch methods are package-private: ON_PAUSE is sent when no activity is resumed, then ON_STOP
 * when none is started.
 */
public final class ProcessLifecycleDispatch {

    private ProcessLifecycleDispatch() {
    }

    public static void dispatchDelayedPause(ProcessLifecycleOwner owner) {
        owner.dispatchPauseIfNeeded();
        owner.dispatchStopIfNeeded();
    }
}
