/*
 * When an activity started for a result ends with code -1, Activity.RESULT_OK, posts a
 * LoadFirstPageRunnable holding this callback onto the fragment's activity UI thread; other codes
 * do nothing.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

//返回RESULT_OK时刷新数据列表
public final class BoardResultCallback implements ActivityResultCallback {
    public final MelteFenBoardFragment fragment;

    public BoardResultCallback(MelteFenBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        if(((ActivityResult)result).getResultCode() == -1) {
            this.fragment.fragmentActivity.runOnUiThread(new LoadFirstPageRunnable(this));
        }
    }
}
