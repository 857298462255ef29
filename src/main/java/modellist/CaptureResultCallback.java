package modellist;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

/**
 * The camera came back: a photo taken into the list's filePath goes to the crop screen, whose
 * result the list uploads as a new figure. A cancelled capture does nothing.
 */
public final class CaptureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AiCalsaRixModelListView listView;

    public CaptureResultCallback(AiCalsaRixModelListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppNavigator.getInstance().openCalsaRix(listView.filePath, listView);
        }
    }
}
