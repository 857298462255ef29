/*
 * Handles the video compose result for the board list activity: a failure posts a TipRunnable with
 * the error code, this callback and 7 on the UI thread, and a success opens the AI trailer home
 * tab and closes the activity.
 */
package com.tormetra.libaitrailer.ui;

import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppNavigator;

import app.dispatch.TipRunnable;
import app.ai.model.HomeTab;

//合成视频回调
public final class TrailerBoardCallback implements Contact.CompositeVideoCallBack {
    public final AiChangeTrailerBoardListActivity activity;

    public TrailerBoardCallback(AiChangeTrailerBoardListActivity activity) {
        this.activity = activity;
    }

    @Override  // Contact$CompositeVideoCallBack
    public void onFailure(int code) {
        this.activity.runOnUiThread(new TipRunnable(code, this, 7));
    }

    @Override  // Contact$CompositeVideoCallBack
    public void onSuccess(String result) {
        AppNavigator.getInstance().openPageFrom(HomeTab.AI_TRAILER.id);
        this.activity.finish();
    }
}
