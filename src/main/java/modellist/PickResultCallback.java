package modellist;

import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

/**
 * The camera permission was answered: once granted the camera opens, writing into a new file whose
 * path the list keeps. A refusal does nothing.
 */
public final class PickResultCallback implements ActivityResultCallback<Boolean> {
    public final AiCalsaRixModelListView listView;

    public PickResultCallback(AiCalsaRixModelListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted != null && granted) {
            listView.filePath = AppNavigator.capturePhoto(listView.captureLauncher, listView.pickLauncher);
        }
    }
}
