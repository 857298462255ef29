/*
 * Forwards a crop result to the static selection callback. A non-empty path replaces the selected
 * result's file path, the crop index is sent as a string, and the activity then closes.
 */
package app.callback;

import android.text.TextUtils;

import materialservice.CropResultListener;

import com.tormetra.baselib.ui.SelectPictureActivity;

public final class PictureSelectListener implements CropResultListener {
    public final SelectPictureActivity activity;

    public PictureSelectListener(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCropResult(int i, String filePath) {
        // With no callback set, nothing happens and the activity stays open.
        if (SelectPictureActivity.resultCallback != null) {
            if (!TextUtils.isEmpty(filePath)) {
                this.activity.selectedResult.filePath = filePath;
            }
            SelectPictureActivity.resultCallback.onVideoSelected(this.activity.selectedResult, "" + i);
            this.activity.finish();
        }
    }
}
