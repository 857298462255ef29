package com.tormetra.deepvideoAIgenerator.widgets;

import okhttp3.Callback;

/**
 * Style-list request callback of AiDrawPicStyleSelectWidget. The widget supplies onFailure and onResponse in an
 * anonymous subclass; host lets the runnables that receive this callback reach the widget.
 */
public abstract class AiDrawStyleListCallback implements Callback {
    public final AiDrawPicStyleSelectWidget host;

    public AiDrawStyleListCallback(AiDrawPicStyleSelectWidget widget) {
        this.host = widget;
    }
}
