package app.camera;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.HashMap;
import java.util.Map;

import camera.workaround.StreamConfigFactory;

/**
 * A camera's stream configuration map; output sizes are read once per format and kept.
 */
public final class FunnelReportCallback {

    public final StreamConfigurationMap map;
    public final StreamConfigFactory corrector;
    public final Map<Integer, Size[]> outputSizes = new HashMap<>();

    public FunnelReportCallback(StreamConfigurationMap map, StreamConfigFactory corrector) {
        this.map = map;
        this.corrector = corrector;
    }

    /** The output sizes for an image format, or null when the camera has none. */
    public Size[] getOutputSizes(int format) {
        synchronized (outputSizes) {
            if (outputSizes.containsKey(format)) {
                Size[] cached = outputSizes.get(format);
                return cached == null ? null : cached.clone();
            }
            Size[] sizes = map.getOutputSizes(format);
            outputSizes.put(format, sizes);
            return sizes == null ? null : sizes.clone();
        }
    }
}
