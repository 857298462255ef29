/*
 * Writes each check change of a toggle straight into the user bean's hadFuncUsePerm flag and saves
 * the user bean immediately.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.CompoundButton;

import com.tormetra.baselib.mgr.UserManage;

/**
 * 功能使用授权按钮点击事件
 */
public final class FuncPermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean hadFuncUsePerm) {
        UserManage.getUserBean().hadFuncUsePerm = hadFuncUsePerm;
        UserManage.saveUserBean();
    }
}
