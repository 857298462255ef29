/*
 * Memoizes camera characteristic lookups for one camera id. The constructor chooses a delegate by
 * SDK level, using one implementation at API 28 and above and another below it. The class also
 * lazily builds a stream-configuration wrapper from the map returned by the cached lookup.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import camera.workaround.StreamConfigFactory;

import java.util.HashMap;

public final class CameraCharacteristicsCache {
    /**
     * Maps each key to its value and holds only non-null values; all reads and writes happen
     * inside synchronized(this) in get.
     */
    public final HashMap cache;
    public final String cameraId;
    public FunnelReportCallback streamConfigInfo;
    public final ActivityUiTask characteristicsImpl;

    public CameraCharacteristicsCache(CameraCharacteristics chars, String id) {
        this.cache = new HashMap();
        this.streamConfigInfo = null;
        if (Build.VERSION.SDK_INT >= 28) {
            this.characteristicsImpl = new PlainWebViewClient(chars);
        } else {
            this.characteristicsImpl = new ActivityUiTask(chars);
        }
        this.cameraId = id;
    }

    /**
     * A null result from the delegate is not stored, so later calls for that key query the
     * delegate again.
     */
    public final <T> T get(CameraCharacteristics.Key<T> key) {
        // Sensor orientation is always read directly, never from the cache.
        if (key.equals(CameraCharacteristics.SENSOR_ORIENTATION)) {
            return this.characteristicsImpl.cache.get(key);
        }
        synchronized (this) {
            Object cached = this.cache.get(key);
            if (cached != null) {
                return (T) cached;
            }
            Object value = this.characteristicsImpl.cache.get(key);
            if (value != null) {
                this.cache.put(key, value);
            }
            return (T) value;
        }
    }

    public final FunnelReportCallback getStreamConfigurationInfo() {
        // The wrapper is built on the first call and the same instance is returned afterwards; an
        // AssertionError from the lookup and a null map both surface as IllegalArgumentException.
        if (this.streamConfigInfo == null) {
            StreamConfigurationMap map;
            try {
                map = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (AssertionError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (map == null) {
                throw new IllegalArgumentException("StreamConfigurationMap is null!");
            }
            StreamConfigFactory factory = new StreamConfigFactory(this.cameraId);
            this.streamConfigInfo = new FunnelReportCallback(map, factory);
        }
        return this.streamConfigInfo;
    }
}
