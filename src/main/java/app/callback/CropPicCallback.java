package app.callback;

import com.tormetra.baselib.ui.CropPicActivity;

import com.github.chrisbanes.photoview.AttacherListener;

/**
 * Tap listener for the crop screen's photo: it holds the screen but ignores taps.
 */
public final class CropPicCallback implements AttacherListener {

    public final CropPicActivity activity;

    @Override
    public final void onTap() {
        // Nothing to do here.
    }

    public CropPicCallback(CropPicActivity activity) {
        this.activity = activity;
    }
}
