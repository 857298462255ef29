package com.tormetra.libaipicsing;

import com.tormetra.baselib.pop.PopFuncUsePerm;

/**
 * Once the user accepts the function-use notice, the singing photo is compressed and submitted.
 */
public final class FuncUsePermPop implements PopFuncUsePerm.PermissionListener {
    public final CalnoVikMakeActivity activity;

    public FuncUsePermPop(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm3() {
        activity.compressAndSubmit();
    }
}
