package camerabase;

/**
 * The camera a surface request comes from.
 */
public interface CameraHandle {
}
