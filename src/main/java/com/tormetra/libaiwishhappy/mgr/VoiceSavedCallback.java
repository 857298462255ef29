package com.tormetra.libaiwishhappy.mgr;

/**
 * The callback of a saved voice record: outer is the task manager that stores it.
 */
public final class VoiceSavedCallback {

    public final AiCalsaRixTaskManager outer;

    public VoiceSavedCallback(AiCalsaRixTaskManager outer) {
        this.outer = outer;
    }
}
