/*
 * Holds the crop screen activity and answers photo-view taps with no action, so tapping the image
 * changes nothing.
 */
package app.callback;

import com.github.chrisbanes.photoview.AttacherListener;

import com.tormetra.baselib.ui.CropPicActivity;

public final class CropConfirmListener implements AttacherListener {
    public final CropPicActivity activity;

    public CropConfirmListener(CropPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTap() {
        // Nothing to do here
    }
}
