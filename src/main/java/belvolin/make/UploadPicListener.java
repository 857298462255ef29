/*
 * Handles the illegal-picture check result: an illegal picture hides loading, and any other result
 * goes on to startGenerate.
 */
package belvolin.make;

import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

public final class UploadPicListener implements AiBelvoLinUploadPicView.OnGoodsPicIllegalCallback {

    public final AiBelvoLinMakeActivity activity;

    public UploadPicListener(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIllegalResult(boolean illegal) {
        // Only the illegal branch hides loading here; the legal branch leaves loading to
        // startGenerate.
        if (illegal) {
            activity.hideLoading();
        } else {
            AiBelvoLinMakeActivity activity = this.activity;
            int defaultIndex = AiBelvoLinMakeActivity.DEFAULT_INDEX;
            activity.startGenerate();
        }
    }
}
