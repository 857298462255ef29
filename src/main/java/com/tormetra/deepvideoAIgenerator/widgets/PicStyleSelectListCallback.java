package com.tormetra.deepvideoAIgenerator.widgets;

import okhttp3.Callback;

/**
 * Style-list request callback of QuateTorPicStyleSelectWidget. The widget supplies onFailure and onResponse in an
 * anonymous subclass; host lets the runnables that receive this callback reach the widget.
 */
public abstract class PicStyleSelectListCallback implements Callback {
    public final QuateTorPicStyleSelectWidget host;

    public PicStyleSelectListCallback(QuateTorPicStyleSelectWidget widget) {
        this.host = widget;
    }
}
