package camerabase;

import java.util.List;

/**
 * Gives the stages a capture is taken in.
 */
public interface CaptureStageProvider {
    List<CaptureStage> getCaptureStages();
}
