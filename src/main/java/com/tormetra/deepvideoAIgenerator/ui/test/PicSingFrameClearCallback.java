/*
 * When the upload widget is cleared, empties calnoVikFuncTestModeFramePath in the user bean and
 * saves the bean.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;

public final class PicSingFrameClearCallback implements AiMusclePictureUploadWidget.Listener {
    @Override
    public final void onClear() {
        UserManage.getUserBean().calnoVikFuncTestModeFramePath = "";
        UserManage.saveUserBean();
    }
}
