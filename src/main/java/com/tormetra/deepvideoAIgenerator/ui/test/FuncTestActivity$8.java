package com.tormetra.deepvideoAIgenerator.ui.test;

/**
 * The function-test page's video pick callback; this$0 lets the posted step hand the picked path
 * back to the page.
 */
public final class FuncTestActivity$8 {
    public final FuncTestActivity this$0;

    public FuncTestActivity$8(FuncTestActivity outer) {
        this.this$0 = outer;
    }
}
