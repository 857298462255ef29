package com.tormetra.deepvideoAIgenerator.widgets;

/**
 * The upload view's video-pick callback; this$0 lets the posted step show the picked video in it.
 */
public final class TestVideoPickCallback {
    public final QuateTorFuncTestVideoUploadView this$0;

    public TestVideoPickCallback(QuateTorFuncTestVideoUploadView outer) {
        this.this$0 = outer;
    }
}
