package com.google.android.material.textfield;

import android.view.View;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.ui.ProtocolWebActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Click handler of a screen's row; type says which screen and what. Type 3: the personal center's
 * "用户协议" row opens the user agreement page. Other types (the algorithm filing screen's action
 * text posts 2; the code shows no page for it) do nothing.
 */
public final class RowClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public RowClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3: {
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) target;
                ProtocolWebActivity.start(container.context, "用户协议", ApiConstant.USER_PROTOCOL);
                return;
            }
            default:
                return;
        }
    }
}
