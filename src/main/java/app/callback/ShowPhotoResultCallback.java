/*
 * When the screen launched from the photo preview returns OK, the preview also reports OK (-1) to
 * its own caller and closes. Any other result code leaves it open.
 */
package app.callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.ui.ShowPhotoActivity;

public final class ShowPhotoResultCallback implements ActivityResultCallback {

    public final ShowPhotoActivity activity;

    @Override
    public final void onActivityResult(Object output) {
        if (((ActivityResult) output).getResultCode() == -1) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }

    public ShowPhotoResultCallback(ShowPhotoActivity activity) {
        this.activity = activity;
    }
}
