package com.tormetra.deepvideoAIgenerator.ui.test;

/**
 * The function-test page's video pick callback; this$0 lets the posted step hand the picked path
 * back to the page.
 */
public final class FuncTestVideoPickCallback {
    public final FuncTestActivity this$0;

    public FuncTestVideoPickCallback(FuncTestActivity outer) {
        this.this$0 = outer;
    }
}
