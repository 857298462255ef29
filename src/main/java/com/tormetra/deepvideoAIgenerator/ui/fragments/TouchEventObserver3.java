/*
 * Observer that receives MotionEvents for AiChatFragment2. On ACTION_DOWN (0) it stores the touch
 * x and y, truncated to int, in the fragment's loadCount and retryCount. On ACTION_MOVE (2) it
 * sets userScrolledUp.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

public final class TouchEventObserver3 implements Observer {
    public final AiChatFragment2 fragment;

    @Override
    public void onChanged(Object value) {
        MotionEvent event = (MotionEvent) value;
        AiChatFragment2 fragment = this.fragment;
        int action = event.getAction();
        if (action == 0) {
            fragment.loadCount = (int) event.getX();
            fragment.retryCount = (int) event.getY();
        }
        if (action == 2) {
            fragment.userScrolledUp = true;
        }
    }

    public TouchEventObserver3(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }
}
