package camerabase;

/**
 * One stage of a multi-frame capture, by its id.
 */
public interface CaptureStage {
    int getId();
}
