/*
 * Records touch data from MotionEvents for AiChatFragment. A press stores its x and y in
 * selectedPosition and retryCount, and a move sets needCheckHistory.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

public final class ScrollTouchObserver implements Observer {
    public final AiChatFragment fragment;

    public ScrollTouchObserver(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        MotionEvent event = (MotionEvent) o;
        // Up, cancel and any other action match no case and change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are cut to int, e.g. 12.7 becomes 12.
                fragment.selectedPosition = (int) event.getX();
                fragment.retryCount = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.needCheckHistory = true;
                break;
        }
    }
}
