package app.callback;

import com.tormetra.baselib.ui.CropPicActivity;

import listener.AttacherListener;

/**
 * Listener that holds the crop screen but ignores attach events.
 */
public final class CropPicCallback implements AttacherListener {

    public final CropPicActivity activity;

    @Override
    public final void onAttached() {
        // Nothing to do here.
    }

    public CropPicCallback(CropPicActivity activity) {
        this.activity = activity;
    }
}
