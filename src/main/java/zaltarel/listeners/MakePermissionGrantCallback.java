/*
 * Permission-popup listener for the make screen. When the user confirms, onConfirm3 continues the
 * flow by calling the activity's compressAndSubmit.
 */
package zaltarel.listeners;

import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

public final class MakePermissionGrantCallback implements PopFuncUsePerm.PermissionListener {

    public final AiZaltaRelMakeActivity activity;

    public MakePermissionGrantCallback(AiZaltaRelMakeActivity aiZaltaRelMakeActivity) {
        this.activity = aiZaltaRelMakeActivity;
    }

    @Override // com.tormetra.baselib.pop.PopFuncUsePerm.PermissionGrantCallback
    public final void onConfirm3() {
        int i = AiZaltaRelMakeActivity.defaultIndex;
        this.activity.compressAndSubmit();
    }
}
