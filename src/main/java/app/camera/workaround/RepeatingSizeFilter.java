package app.camera.workaround;

import android.os.Build;
import android.util.Size;

import java.util.Comparator;

/**
 * The size limit of the metering repeating stream: sizes smaller than MINIMUM_SIZE are dropped on
 * the devices the quirk names. quirk holds the device model when this device needs it, else null.
 */
public final class RepeatingSizeFilter {

    public static final Size MINIMUM_SIZE = new Size(320, 240);

    /** Orders sizes by area, smallest first. */
    public static final Comparator<Size> SIZE_COMPARATOR =
            (a, b) -> Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());

    public final String quirk;

    public RepeatingSizeFilter() {
        this.quirk = "Huawei".equalsIgnoreCase(Build.BRAND) && "mha-l29".equalsIgnoreCase(Build.MODEL) ? Build.MODEL : null;
    }
}
