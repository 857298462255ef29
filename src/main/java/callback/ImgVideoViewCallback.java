package callback;

import listener.OnUsePromptListener;

/**
 * What the image-to-video screen tells its two-image tab: the tab came into sight, the pending
 * action was cancelled, and the price and make button need refreshing; the chosen inspiration
 * arrives through OnUsePromptListener.
 */
public interface ImgVideoViewCallback extends OnUsePromptListener {
    void onPageShown();

    void onCancel();

    void refreshPriceState();
}
