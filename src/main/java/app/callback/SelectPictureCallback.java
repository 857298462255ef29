/*
 * When the picker produces a file path, this fills it into the screen's selected result. It passes
 * that result, with the screen's function parameter, to the static OnVideoSelectedListener and
 * then closes the screen.
 */
package app.callback;

import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.ui.SelectPictureActivity;
import materialservice.GoodsTrailerCallback;
import listener.OnVideoSelectedListener;

public final class SelectPictureCallback implements GoodsTrailerCallback {

    public final SelectPictureActivity activity;

    @Override
    public final void onResult(String filePath) {
        OnVideoSelectedListener listener = SelectPictureActivity.resultCallback;
        // With no listener registered, the path is not stored and the screen stays open.
        if (listener != null) {
            SelectPictureActivity activity = this.activity;
            LocalPictureVideoResult result = activity.selectedResult;
            result.filePath = filePath;
            listener.onVideoSelected(result, activity.functionParam);
            this.activity.finish();
        }
    }

    public SelectPictureCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }
}
