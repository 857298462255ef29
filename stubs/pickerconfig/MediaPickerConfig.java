// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package pickerconfig;

import com.tormetra.baselib.utils.ImageRequestHelper;

import pickerlimit.SizeLimit;

/**
 * The settings a MediaPickerBuilder collects; ImageRequestHelper.startPicker turns them into the
 * picker's config.
 */
public class MediaPickerConfig {
    public Object imageEngine;
    public Object cropConfig;
    public ImageRequestHelper.CompressConfig compressConfig;
    public SizeLimit sizeLimit;

    /** 1 single choice, 2 several. */
    public int selectionMode = 2;
    /** -1 means the library default. */
    public int maxSelectCount = -1;
    public int selectedLimit = 9;
    /** The most items one pick returns. */
    public int selectLimit = 9;
    public boolean videoEnabled = true;
    public boolean localMediaResults = true;

    public boolean videoEditEnabled;
    public boolean previewOptionsEnabled;
    public boolean originalEnabled;
    public boolean cameraEnabled = true;
    public boolean gifEnabled = true;
    public boolean selectedNumberEnabled;
    public boolean previewEnabled = true;
    public boolean singleMediaType;
    public boolean useGrid = true;
    public boolean cropRotate = true;
    public boolean cropScale = true;
    public boolean systemSafeArea;
}
