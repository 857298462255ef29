/*
 * Receives the result of a file operation and shows a picture on the pic-sing screen. Both
 * branches go through runOnUiThread, so showPicture runs on the UI thread whichever thread
 * delivers the result.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import com.tormetra.baselib.utils.FileUtils;

// Shows the callback's value, or the stored text when the value is empty.
public final class PicSingTextCallback implements FileUtils.FileCallback {
    public final AiInspirationPicSingActivity activity;
    public final String text;

    /**
     * The stored text is the fallback that showPicture gets when the callback's value is empty.
     */
    public PicSingTextCallback(AiInspirationPicSingActivity aiInspirationPicSingActivity, String str) {
        this.activity = aiInspirationPicSingActivity;
        this.text = str;
    }

    @Override
    public final void onFinished(String value) {
        // TextUtils.isEmpty treats null and "" alike, so a null result also falls back to the
        // stored text.
        if (!TextUtils.isEmpty(value)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicSingActivity.showPicture(PicSingTextCallback.this.activity, value);
                }
            });
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicSingActivity.showPicture(PicSingTextCallback.this.activity, text);
                }
            });
        }
    }
}
