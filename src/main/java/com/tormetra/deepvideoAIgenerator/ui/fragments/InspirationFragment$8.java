package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * The incantation callback of InspirationFragment: this$0 is the fragment the loaded inspiration
 * is applied to.
 */
public final class InspirationFragment$8 {

    public final InspirationFragment this$0;

    public InspirationFragment$8(InspirationFragment this$0) {
        this.this$0 = this$0;
    }
}
