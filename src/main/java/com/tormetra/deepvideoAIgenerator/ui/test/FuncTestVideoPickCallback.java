package com.tormetra.deepvideoAIgenerator.ui.test;

/**
 * The function-test page's video pick callback; enclosing lets the posted step hand the picked path
 * back to the page.
 */
public final class FuncTestVideoPickCallback {
    public final FuncTestActivity enclosing;

    public FuncTestVideoPickCallback(FuncTestActivity outer) {
        this.enclosing = outer;
    }
}
