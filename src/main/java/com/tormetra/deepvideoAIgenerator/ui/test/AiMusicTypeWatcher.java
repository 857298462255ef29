/*
 * Copies the watched field's text into the user's AI music test type after every edit and saves
 * the user record each time.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.text.Editable;

import app.NoOpTextWatcher;

import com.tormetra.baselib.mgr.UserManage;

public final class AiMusicTypeWatcher extends NoOpTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        String str = s.toString();
        UserManage.getUserBean().aiMusicFuncTestType = str;
        UserManage.saveUserBean();
    }
}
