/*
 * Zooms the restore screen's photo view around its center, with an animated change through the
 * PhotoView attacher. The scale is chosen from an aspect-ratio string and two int values.
 */
package app.callback;

import com.tormetra.baselib.ui.CalnoVikRestoreActivity;
import com.tormetra.baselib.utils.CommonUtils;

public final class ZoomAdjustRunnable implements Runnable {

    public final CalnoVikRestoreActivity hostActivity;
    public final String ratio;
    public final int expectedValue;
    public final int actualValue;

    @Override
    public final void run() {
        CalnoVikRestoreActivity activity = hostActivity;
        String ratioText = ratio;
        int expected = expectedValue;
        int actual = actualValue;
        int width = activity.photoView.getWidth();
        int height = activity.photoView.getHeight();
        // The focal point is half the view size; for example, a 1080 × 1440 view zooms around
        // (540, 720).
        float centerX = (float) width / 2.0f;
        float centerY = (float) height / 2.0f;
        // The ratio text is passed through CommonUtils.getAspectRatio before the comparisons
        // below.
        String ratioValue = CommonUtils.getAspectRatio(ratioText);
        boolean isNineSixteen = ratioValue.equals("9:16");
        float zoom = 1.2f;
        // Every ratio except 1:1 zooms to 1.3; 1:1 zooms to 1.8 only when both values match.
        if (isNineSixteen || ratioValue.equals("4:3") || ratioValue.equals("3:4") || ratioValue.equals("16:9")
                || !ratioValue.equals("1:1")) {
            zoom = 1.3f;
        } else if (expected <= actual && expected >= actual) {
            zoom = 1.8f;
        }
        activity.photoView.attacher.setScale(zoom, centerX, centerY, true);
    }

    public ZoomAdjustRunnable(CalnoVikRestoreActivity activity, String ratio, int expectedValue, int actualValue) {
        this.hostActivity = activity;
        this.ratio = ratio;
        this.expectedValue = expectedValue;
        this.actualValue = actualValue;
    }
}
