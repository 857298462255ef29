package com.tormetra.baselib.presenters;

/**
 * The callback of a picture state query: outer is the presenter that asked, whose handler
 * queries again and whose picBornCallback hears the outcome.
 */
public final class AiDrawPresenter$4 {

    public final AiDrawPresenter outer;

    public AiDrawPresenter$4(AiDrawPresenter outer) {
        this.outer = outer;
    }
}
