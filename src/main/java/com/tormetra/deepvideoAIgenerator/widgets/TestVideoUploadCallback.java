package com.tormetra.deepvideoAIgenerator.widgets;

/**
 * The upload view's upload-result callback; enclosing lets the posted step show the uploaded video
 * in it.
 */
public final class TestVideoUploadCallback {
    public final QuateTorFuncTestVideoUploadView enclosing;

    public TestVideoUploadCallback(QuateTorFuncTestVideoUploadView outer) {
        this.enclosing = outer;
    }
}
