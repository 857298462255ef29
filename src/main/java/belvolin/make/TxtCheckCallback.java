/*
 * Handles the result of the inspiration text check. A rejection with a message hides loading and
 * shows that message as a toast. Any other result submits the task the same way ActivityRunnable
 * does for empty text.
 */
package belvolin.make;

import android.text.TextUtils;

import callbacks.CheckCallback;
import toast.ToastHelper;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;

public final class TxtCheckCallback extends CheckCallback {

    public final AiBelvoLinMakeActivity activity;

    public TxtCheckCallback(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckTxtEntityCallback(int reqCode, String value, String uid, boolean isChecked) {
        super.onCheckTxtEntityCallback(reqCode, value, uid, isChecked);
        // Both conditions must hold to stop the submit: isChecked true with an empty value still
        // submits.
        if (isChecked && !TextUtils.isEmpty(value)) {
            activity.hideLoading();
            ToastHelper.show(value);
        } else {
            AiBelvoLinMakeActivity activity = this.activity;
            int defaultIndex = AiBelvoLinMakeActivity.DEFAULT_INDEX;
            // isRequesting is raised before submitTask, as on the direct path in ActivityRunnable,
            // and onInputFinished resets it.
            activity.isRequesting = true;
            AiBelvoLinTaskManager manager = activity.taskManager;
            activity.humanUploadView.getModelUrl();
            manager.submitTask(activity.thingUploadView.getGoodsUrl(),
                    activity.pendingText, activity);
        }
    }
}
