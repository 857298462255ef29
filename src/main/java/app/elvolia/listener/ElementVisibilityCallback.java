/*
 * Receives the result string of a WebView script evaluation and picks the next step. A result of
 * "0" adds one to the activity's retryCount and schedules CropPicBinding one second later; any
 * other result posts PhotoViewListener at once.
 */
package app.elvolia.listener;

import android.util.Log;
import android.webkit.ValueCallback;

import com.tormetra.libaippt.ui.ElvoLiaShowActivity;

public class ElementVisibilityCallback implements ValueCallback<String> {
    public final ElvoLiaShowActivity activity;
    public ElementVisibilityCallback(ElvoLiaShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.d("ppt", "value=" + value);
        if (value.equals("0")) {
            Log.d("ppt", "Element is visible");
            // The counter lives on the activity, so it keeps growing across callback instances.
            activity.retryCount++;
            activity.handler.postDelayed(new CropPicBinding(this), 1000);
        } else {
            Log.d("ppt", "Element is not visible");
            activity.handler.post(new PhotoViewListener(activity));
        }
    }
}
