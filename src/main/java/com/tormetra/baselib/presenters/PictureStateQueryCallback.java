package com.tormetra.baselib.presenters;

/**
 * The callback of a picture state query: outer is the presenter that asked, whose handler
 * queries again and whose picBornCallback hears the outcome.
 */
public final class PictureStateQueryCallback {

    public final AiDrawPresenter outer;

    public PictureStateQueryCallback(AiDrawPresenter outer) {
        this.outer = outer;
    }
}
