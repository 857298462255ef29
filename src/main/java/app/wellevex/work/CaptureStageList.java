/*
 * Holds a fixed, non-empty list of capture stages and returns it through getCaptureStages.
 */
package app.wellevex.work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptureStageList implements camerabase.CaptureStageProvider {
    public final List<camerabase.CaptureStage> captureStages;

    public CaptureStageList(List<camerabase.CaptureStage> list) {
        // Both null and empty input are rejected with IllegalArgumentException.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
        }
        // Copying before wrapping means later changes to the caller's list never reach this one.
        this.captureStages = Collections.unmodifiableList(new ArrayList(list));
    }

    @Override
    public final List<camerabase.CaptureStage> getCaptureStages() {
        return this.captureStages;
    }
}
