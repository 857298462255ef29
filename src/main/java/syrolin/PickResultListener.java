/*
 * Receives the outcome of the picture-picking activity that SyroLinFragment registers in initView.
 * Only a RESULT_OK outcome is handed on, as MultiActionRunnable action 5, to run off the main
 * thread on a new cached pool. Cancelled or failed results are dropped.
 */
package syrolin;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;

import java.util.concurrent.Executors;

public final class PickResultListener 
        implements ActivityResultCallback {

    public final SyroLinFragment fragment;

    public PickResultListener(
            SyroLinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(
            final Object o) {
        // The callback is raw-typed, so any payload other than an ActivityResult fails here with a
        // ClassCastException.
        ActivityResult result = (ActivityResult) o;

        if (result.getResultCode() == Activity.RESULT_OK) {
            Executors.newCachedThreadPool().submit(new MultiActionRunnable(this, 5, result));
        }
    }
}
