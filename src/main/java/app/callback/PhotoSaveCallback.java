/*
 * Receives the outcome of a CameraX capture into a given file for the take-photo screen. On
 * success it registers the JPEG with the media scanner. It then opens the photo preview screen
 * with the file's path through the screen's result launcher and hides the loading indicator. On
 * failure it wraps the error in AppException, prints it, and posts a TaskRunner with the fixed
 * value 18 to the UI thread.
 */
package app.callback;

import android.content.Intent;
import android.media.MediaScannerConnection;

import app.wellevex.work.AppException;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import app.tasks.TaskRunner;
import com.tormetra.baselib.ui.ShowPhotoActivity;
import com.tormetra.baselib.ui.TakePhotoActivity;

import java.io.File;

public final class PhotoSaveCallback implements ImageCapture.OnImageSavedCallback {

    public final TakePhotoActivity activity;
    public final File file;

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        TakePhotoActivity activity = this.activity;
        File file = this.file;
        // Passing null skips any scan-complete callback. The scan itself runs asynchronously.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        Intent intent = new Intent(this.activity, ShowPhotoActivity.class);
        intent.putExtra("picPath", this.file.getPath());
        this.activity.takePictureLauncher.launch(intent);
        this.activity.hideLoading();
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        AppException appException = new AppException(exception.getMessage(), exception);
        appException.printStackTrace();
        this.activity.runOnUiThread(new TaskRunner(this, 18, appException));
    }

    public PhotoSaveCallback(TakePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
