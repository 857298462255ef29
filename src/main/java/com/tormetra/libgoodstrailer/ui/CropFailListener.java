package com.tormetra.libgoodstrailer.ui;

/**
 * Failure side of saving a goods picture crop: activity is the crop screen that shows the failure
 * toast.
 */
public final class CropFailListener {
    public final AiBelvoLinRestoreActivity activity;

    public CropFailListener(AiBelvoLinRestoreActivity activity) {
        this.activity = activity;
    }
}
