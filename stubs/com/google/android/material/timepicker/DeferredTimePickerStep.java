// Stand-in for a Material time-picker internal the app's code posts under a shrunk name (no
// public class of Material 1.6.0 stands for it), named by its use: only the member this app's
// code calls.
package com.google.android.material.timepicker;

/**
 * A time-picker step posted to run later; the app's dispatcher calls run.
 */
public interface DeferredTimePickerStep {
    void run();
}
