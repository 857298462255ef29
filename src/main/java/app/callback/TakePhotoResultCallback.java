/*
 * Closes the take-photo screen when the launched preview screen returns RESULT_OK (-1). With any
 * other result code the camera screen stays open.
 */
package app.callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.TakePhotoActivity;

public final class TakePhotoResultCallback implements ActivityResultCallback {

    public final TakePhotoActivity activity;

    @Override
    public final void onActivityResult(Object output) {
        if (((ActivityResult) output).getResultCode() == -1) {
            this.activity.finish();
        }
    }

    public TakePhotoResultCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }
}
