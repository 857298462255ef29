/*
 * Handles the JSON result of the mosaic request for AiPicMosaicActivity. There are three outcomes:
 * no result, a failed result, or success, which continues to saving. On success it decodes the
 * activity's imagePath, scales it and saves it asynchronously. SmearPathCallback then continues
 * the flow and receives this observer so it can reach the same activity. Every other path
 * dismisses the loading popup and shows the user a message.
 */
package app.mosaic.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.BitmapUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaipicmosaic.AiPicMosaicActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class MosaicResultObserver implements Observer {

    public final AiPicMosaicActivity activity;

    public MosaicResultObserver(AiPicMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        // Stays false if the success key is missing or not a boolean, so a malformed reply takes
        // the failure branch.
        boolean success = false;
        if (jsonObject == null) {
            activity.loadingPopView.dismiss();
            Toast.makeText(activity, "服务连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            success = jsonObject.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success) {
            Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
            // If decoding or scaling returns null, loading is hidden and an error toast is shown.
            if (bitmap != null) {
                bitmap = BitmapUtils.scaleToMaxSize(bitmap);
                if (bitmap != null) {
                    // Every run targets the same file name under the app's ai_pic_mosaic
                    // directory.
                    String destPath = FileUtils.getAppFilesDir(activity, "ai_pic_mosaic").concat(File.separator).concat("ai_normal_mosaic_pic.png");
                    FileUtils.saveBitmapAsync(bitmap, new SmearPathCallback(this), destPath);
                    // Returning here skips the dismissal below, so the loading popup stays up
                    // while the save runs.
                    return;
                }
            }
            activity.loadingPopView.dismiss();
            Toast.makeText(activity, "图片处理失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingPopView.dismiss();
            // The failure message is raised on whichever activity is current, by running
            // ContentCheckToast code 2 on that activity's UI thread.
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            currentActivity.runOnUiThread(new androidx.core.app.ContentCheckToast(currentActivity, 2));
        }
    }
}
