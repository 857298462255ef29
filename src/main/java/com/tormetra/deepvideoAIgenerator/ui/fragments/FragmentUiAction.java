package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Posted to the UI thread when a fragment's request fails; shows the server's message in a short
 * toast. action names the failed request (4: cancelling auto-renewal). Nothing is shown once the
 * fragment has left its activity.
 */
public final class FragmentUiAction implements Runnable {
    public final Fragment fragment;
    public final int action;
    public final String message;

    public FragmentUiAction(Fragment fragment, int action, String message) {
        this.fragment = fragment;
        this.action = action;
        this.message = message;
    }

    @Override
    public final void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
