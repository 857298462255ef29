/*
 * Stores the server's report switch as the REPORTVIDEOSWITCH preference, true only when offOn is
 * 1. Failures are ignored and leave the stored value unchanged.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.entities.QuateTorReportLogEntity;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.ConfigPreferences;

import adapter.BaseView;
import adapter.ResultCallback;

public final class ReportSwitchCallback extends ResultCallback {

    public ReportSwitchCallback(BaseView view) {
        super(view);
    }

    @Override
    public final void onFailed(String msg) {
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        ConfigPreferences.getPreferences().edit().putBoolean("REPORTVIDEOSWITCH", ((QuateTorReportLogEntity) result.result).offOn == 1).apply();
    }
}
