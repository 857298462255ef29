package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * UI step of MivoViaTextCheckCallback's text check, as MivoViaFragment's own check callback does it: a
 * result without risk reports the prompt with order "toNext" (opens the answer screen); a risky
 * one shows the sensitive-word toast, naming the risk words when there are any.
 */
public final class WarnCheckRunnable implements Runnable {
    public final MivoViaTextCheckCallback callback;
    public final WarnCheckEntity checkEntity;
    public final boolean isRisk;
    public final StringBuilder riskWords;
    public final String message;

    public WarnCheckRunnable(MivoViaTextCheckCallback callback, WarnCheckEntity checkEntity, boolean isRisk,
            StringBuilder riskWords, String message) {
        this.callback = callback;
        this.checkEntity = checkEntity;
        this.isRisk = isRisk;
        this.riskWords = riskWords;
        this.message = message;
    }

    @Override
    public void run() {
        MivoViaFragment fragment = callback.fragment;
        if (!isRisk) {
            fragment.reportTask("", fragment.binding.editText.getText().toString(), 1, "toNext");
            return;
        }
        String text = "您的输入内容有敏感词汇，请修改后再重新提交";
        if (!TextUtils.isEmpty(riskWords)) {
            text = text + "：" + riskWords;
        }
        Toast.makeText(fragment.fragmentActivity, text, Toast.LENGTH_LONG).show();
    }
}
