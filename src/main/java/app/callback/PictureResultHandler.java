/*
 * Handles the result of a launched picture activity. On success it stores the returned file path
 * in the activity's selected result. It then passes that result to the static selection callback
 * or, for the picture dance type with no callback, returns it through setResult. Finally it closes
 * the activity. With no selected result it shows a toast and closes instead, and any non-success
 * result leaves everything unchanged.
 */
package app.callback;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.AppContextHolder.AppLifecycleManager;
import app.ai.model.HomeTab;
import listener.OnVideoSelectedListener;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.ui.SelectPictureActivity;

public final class PictureResultHandler implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public PictureResultHandler(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other code, such as a cancel, skips all handling and
        // leaves the activity open.
        if (result.getResultCode() == -1) {
            String string = result.getData().getStringExtra("filePath");
            SelectPictureActivity activity = this.activity;
            LocalPictureVideoResult selectedResult = activity.selectedResult;
            if (selectedResult == null) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new ChangePictureToast());
                this.activity.finish();
                return;
            }
            selectedResult.filePath = string;
            // The three type checks are independent. A type matching none of them only stores the
            // path and then finishes.
            if (activity.functionType == HomeTab.AI_VIDEO.id) {
                OnVideoSelectedListener videoSelectedListener = SelectPictureActivity.resultCallback;
                if (videoSelectedListener != null) {
                    videoSelectedListener.onVideoSelected(selectedResult, activity.functionParam);
                }
            }
            if (activity.functionType == HomeTab.AI_PIC_DANCE.id) {
                OnVideoSelectedListener videoSelectedListener2 = SelectPictureActivity.resultCallback;
                if (videoSelectedListener2 != null) {
                    videoSelectedListener2.onVideoSelected(activity.selectedResult, activity.functionParam);
                } else {
                    Intent intent = new Intent();
                    // With no callback, the picture dance result goes back to the caller under
                    // KEY_BUNDLE_DATA with RESULT_OK.
                    intent.putExtra("KEY_BUNDLE_DATA", activity.selectedResult);
                    activity.setResult(-1, intent);
                }
            }
            if (activity.functionType == HomeTab.AI_IMG_VIDEO.id) {
                OnVideoSelectedListener videoSelectedListener3 = SelectPictureActivity.resultCallback;
                if (videoSelectedListener3 != null) {
                    videoSelectedListener3.onVideoSelected(activity.selectedResult, activity.functionParam);
                }
            }
            activity.finish();
        }
    }
}
