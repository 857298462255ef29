/*
 * Writes each edit of the prompt field into aiImgVideoModelPromptMap under key 0 and saves the
 * user bean every time.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.text.Editable;

import com.tormetra.baselib.mgr.UserManage;

import app.NoOpTextWatcher;

public final class ModelPrompt0Watcher extends NoOpTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        UserManage.getUserBean().aiImgVideoModelPromptMap.put(0, s.toString());
        UserManage.saveUserBean();
    }
}
