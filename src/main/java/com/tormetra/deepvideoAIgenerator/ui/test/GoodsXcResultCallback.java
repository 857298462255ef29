/*
 * Receives an activity result for FuncTestGoodsXCActivity. Only when the code is RESULT_OK, it
 * runs a DispatchRunnable with selector 3 and the result on a thread pool.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.guide.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GoodsXcResultCallback implements ActivityResultCallback {
    /**
     * Owning screen. MultiActionRunnable action 0 loads the picked video into it through this
     * field.
     */
    public final FuncTestGoodsXCActivity activity;

    public GoodsXcResultCallback(FuncTestGoodsXCActivity a) { this.activity = a; }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A new cached pool is created for each OK result.
            ExecutorService pool = Executors.newCachedThreadPool();
            DispatchRunnable r = new DispatchRunnable(this, 3, result);
            pool.submit(r);
        }
    }
}
