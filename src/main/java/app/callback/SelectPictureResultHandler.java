/*
 * Handles the result of an activity launched from the picture picker. On RESULT_OK (-1) with data
 * it reads the parcelable under KEY_BUNDLE_DATA into selectedResult. For the AI inspiration tab id
 * or UserManage.funcId it passes that result and functionParam to the static resultCallback. For
 * any other function type it hands the intent back as the picker's own result. In every OK case
 * the picker then finishes.
 */
package app.callback;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ai.model.HomeTab;
import listener.OnVideoSelectedListener;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;

public final class SelectPictureResultHandler implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public SelectPictureResultHandler(SelectPictureActivity selectPictureActivity) {
        this.activity = selectPictureActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // A cancelled result or a result with no data leaves the picker open and unchanged.
        if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
            Intent intent = activityResult.getData();
            SelectPictureActivity selectPictureActivity = this.activity;
            selectPictureActivity.selectedResult = (LocalPictureVideoResult) intent.getParcelableExtra("KEY_BUNDLE_DATA");
            if (selectPictureActivity.functionType == HomeTab.AI_INSPIRATION.id) {
                OnVideoSelectedListener onVideoSelectedListener = SelectPictureActivity.resultCallback;
                // The static callback may be null; the selection is then dropped, but the activity
                // still finishes.
                if (onVideoSelectedListener != null) {
                    onVideoSelectedListener.onVideoSelected(selectPictureActivity.selectedResult, selectPictureActivity.functionParam);
                }
            } else if (selectPictureActivity.functionType == UserManage.funcId) {
                OnVideoSelectedListener onVideoSelectedListener2 = SelectPictureActivity.resultCallback;
                if (onVideoSelectedListener2 != null) {
                    onVideoSelectedListener2.onVideoSelected(selectPictureActivity.selectedResult, selectPictureActivity.functionParam);
                }
            } else {
                // Other callers receive the same intent with RESULT_OK, so they read
                // KEY_BUNDLE_DATA themselves.
                selectPictureActivity.setResult(-1, intent);
            }
            selectPictureActivity.finish();
        }
    }
}
