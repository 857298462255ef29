/*
 * Copies the field's text into the user bean's aiMusicFuncTestWords after every edit and saves the
 * whole bean each time.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.text.Editable;

import com.tormetra.baselib.mgr.UserManage;

import app.NoOpTextWatcher;

public final class AiMusicFuncTestWordsWatcher extends NoOpTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        String value = s.toString();
        UserManage.getUserBean().aiMusicFuncTestWords = value;
        UserManage.saveUserBean();
    }
}
