// Stand-in for a Material time-picker internal the app's code posts under the name ue99_2 (no
// such public class in Material 1.6.0): only the member this app's code calls.
package com.google.android.material.timepicker;

/**
 * A time-picker step posted to run later; 䁒 runs it.
 */
public interface ue99_2 {
    void 䁒();
}
