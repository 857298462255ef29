package listener;

import app.ai.model.CaptionStyle;

/**
 * Hears the caption settings confirmed in the goods-explain-video caption popup.
 */
public interface BgmListSubscriber {
    /**
     * description is the popup's summary text (style name, or "size号字/position"); style is the
     * chosen caption style.
     */
    void onCaptionDecided(String description, CaptionStyle style);
}
