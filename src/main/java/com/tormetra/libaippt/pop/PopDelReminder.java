package com.tormetra.libaippt.pop;

/**
 * The PPT module's delete reminder popup; the app's code uses only its listener type.
 */
public final class PopDelReminder {

    /** Registered for the reminder's answer. */
    public interface ReminderListener {
    }

    private PopDelReminder() {
    }
}
