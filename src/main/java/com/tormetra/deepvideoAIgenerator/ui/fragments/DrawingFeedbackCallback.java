package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.adapters.PictureListAdapter;

/**
 * Feedback callback that AiDrawingFragment sets on its history adapter. The fragment supplies
 * onItemAction in an anonymous subclass; host and outer (the same fragment) let the adapters
 * and runnables that hold this callback reach the fragment.
 */
public abstract class DrawingFeedbackCallback implements PictureListAdapter.Callback2 {
    public final AiDrawingFragment host;
    public final AiDrawingFragment outer;

    public DrawingFeedbackCallback(AiDrawingFragment fragment) {
        this.host = fragment;
        this.outer = fragment;
    }
}
