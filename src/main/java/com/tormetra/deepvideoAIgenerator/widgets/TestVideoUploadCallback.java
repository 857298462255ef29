package com.tormetra.deepvideoAIgenerator.widgets;

/**
 * The upload view's upload-result callback; this$0 lets the posted step show the uploaded video
 * in it.
 */
public final class TestVideoUploadCallback {
    public final QuateTorFuncTestVideoUploadView this$0;

    public TestVideoUploadCallback(QuateTorFuncTestVideoUploadView outer) {
        this.this$0 = outer;
    }
}
