/*
 * Tracks touches on ChatFragment2. A press saves its x and y as ints in touchDownX and touchDownY.
 * A move sets isTouchMoved.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

/**
 * 接收MotionEvent监听返回事件
 */
public final class TouchEventObserver2 implements Observer {
    public final ChatFragment2 fragment;

    public TouchEventObserver2(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        MotionEvent event = (MotionEvent) o;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.touchDownX = (int) event.getX();
            fragment.touchDownY = (int) event.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // This observer only sets isTouchMoved to true; it never clears it.
            fragment.isTouchMoved = true;
        }
    }
}
