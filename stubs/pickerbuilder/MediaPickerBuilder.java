// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package pickerbuilder;

import pickerconfig.MediaPickerConfig;
import pickerhost.ActivityHost;

/**
 * Collects the settings of one picker launch for an activity; ImageRequestHelper.startPicker
 * opens it.
 */
public final class MediaPickerBuilder {

    public final ActivityHost host;
    public final Object config = new MediaPickerConfig();

    public MediaPickerBuilder(ActivityHost host) {
        this.host = host;
    }

    /** 1 single choice, 2 several. */
    public final MediaPickerBuilder setSelectionMode(int mode) {
        MediaPickerConfig pickerConfig = (MediaPickerConfig) config;
        pickerConfig.selectionMode = mode;
        if (mode == 1) {
            pickerConfig.selectLimit = 1;
        }
        return this;
    }

    /** Puts the layout and crop settings back to the library defaults. */
    public final MediaPickerBuilder applyDefaults() {
        MediaPickerConfig pickerConfig = (MediaPickerConfig) config;
        pickerConfig.useGrid = true;
        pickerConfig.cropRotate = true;
        pickerConfig.cropScale = true;
        pickerConfig.systemSafeArea = false;
        return this;
    }

    /** Whether the result list holds LocalMedia items ("extra_result_media"). */
    public final MediaPickerBuilder setLocalMediaResults(boolean localMediaResults) {
        ((MediaPickerConfig) config).localMediaResults = localMediaResults;
        return this;
    }

    /** 0 offers pictures only, anything else pictures and videos. */
    public final MediaPickerBuilder setVideoEnabled(int enabled) {
        ((MediaPickerConfig) config).videoEnabled = enabled != 0;
        return this;
    }
}
