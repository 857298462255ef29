/*
 * Pipeline error listener that releases the processor's surface output and clears the reference
 * before throwing.
 */
package app.wellevex.work;

import camera.OutputSurface;
import camera.Pipeline;
import camera.Settings;
import camera.Spec;
import util.ThreadChecks;

public final class ErrorForwarder implements Pipeline.ErrorListener {
    public final VideoProcessor value;

    public ErrorForwarder(VideoProcessor videoProcessor, String str, Spec spec, Settings settings) {
        this.value = videoProcessor;
    }

    @Override
    public final void onError() {
        ThreadChecks.checkThread();
        // The field is cleared after closing, so a later error finds null and does not close
        // twice.
        OutputSurface surfaceOutput = this.value.surfaceOutput;
        if (surfaceOutput != null) {
            surfaceOutput.close();
            this.value.surfaceOutput = null;
        }
        // always ends in a NullPointerException
        throw null;
    }
}
