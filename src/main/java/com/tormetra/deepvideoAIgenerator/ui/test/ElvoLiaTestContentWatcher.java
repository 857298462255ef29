/*
 * Copies the field's text into the user bean's elvoLiaTestContent after every edit and saves the
 * whole bean each time.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.text.Editable;

import com.tormetra.baselib.mgr.UserManage;

import app.NoOpTextWatcher;

public final class ElvoLiaTestContentWatcher extends NoOpTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        String value = s.toString();
        UserManage.getUserBean().elvoLiaTestContent = value;
        UserManage.saveUserBean();
    }
}
