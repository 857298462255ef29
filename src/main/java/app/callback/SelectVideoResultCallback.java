/*
 * Handles the result of the screen launched from the video picker. On RESULT_OK it writes the
 * returned filePath into the selected video. It then hands the video, with the screen's parameter
 * key, to the static selection listener when the function type matches one of three home tabs, and
 * closes the picker. With no selected video it posts a VideoReplaceToast runnable and closes
 * instead.
 */
package app.callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.ui.SelectVideoActivity;
import listener.OnVideoSelectedListener;

public final class SelectVideoResultCallback implements ActivityResultCallback {

    public final SelectVideoActivity activity;

    @Override
    public final void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;
        // -1 is RESULT_OK; any other result leaves the picker open. getData() must be non-null
        // here, or getStringExtra throws.
        if (result.getResultCode() == -1) {
            String stringExtra = result.getData().getStringExtra("filePath");
            SelectVideoActivity activity = this.activity;
            LocalPictureVideoResult result1 = activity.selectedVideo;
            if (result1 == null) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new VideoReplaceToast());
                this.activity.finish();
                return;
            }
            result1.filePath = stringExtra;
            // The three tab checks are separate ifs, each against a different tab id. If funType
            // matches none of them, the path is stored but no listener is called.
            if (activity.funType == HomeTab.AI_VIDEO.id) {
                OnVideoSelectedListener listener = SelectVideoActivity.selectListener;
                if (listener != null) {
                    listener.onVideoSelected(result1, activity.paramKey);
                }
            }
            SelectVideoActivity activity1 = this.activity;
            if (activity1.funType == HomeTab.AI_PIC_DANCE.id) {
                OnVideoSelectedListener listener = SelectVideoActivity.selectListener;
                if (listener != null) {
                    // selectedVideo is the same object as result1, so it already carries the new
                    // path.
                    listener.onVideoSelected(activity1.selectedVideo, activity1.paramKey);
                }
            }
            SelectVideoActivity activity2 = this.activity;
            if (activity2.funType == HomeTab.AI_IMG_VIDEO.id) {
                OnVideoSelectedListener listener = SelectVideoActivity.selectListener;
                if (listener != null) {
                    listener.onVideoSelected(activity2.selectedVideo, activity2.paramKey);
                }
            }
            this.activity.finish();
        }
    }

    public SelectVideoResultCallback(SelectVideoActivity activity) {
        this.activity = activity;
    }
}
