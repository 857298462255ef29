package com.tormetra.deepvideoAIgenerator.widgets;

import okhttp3.Callback;

/**
 * Style-list request callback of QuateTorPicStyleConfigWidget. The widget supplies onFailure and onResponse in an
 * anonymous subclass; host lets the runnables that receive this callback reach the widget.
 */
public abstract class PicStyleConfigListCallback implements Callback {
    public final QuateTorPicStyleConfigWidget host;

    public PicStyleConfigListCallback(QuateTorPicStyleConfigWidget widget) {
        this.host = widget;
    }
}
