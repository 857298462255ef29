package com.tormetra.deepvideoAIgenerator.widgets;

/**
 * The upload view's video-pick callback; enclosing lets the posted step show the picked video in it.
 */
public final class TestVideoPickCallback {
    public final QuateTorFuncTestVideoUploadView enclosing;

    public TestVideoPickCallback(QuateTorFuncTestVideoUploadView outer) {
        this.enclosing = outer;
    }
}
