/*
 * Callback that receives either a failure bridge or a successful surface request.
 */
package app.wellevex.work;

public interface ResultCallback {
    void onFailure(ImageOutput bridge);
    void onSuccess(SurfaceRequest result);
}
