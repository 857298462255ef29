package com.tormetra.deepvideoAIgenerator.widgets;

import okhttp3.Callback;

/**
 * Style-list request callback of AiDrawPicStyleSelectWidget. The widget supplies onFailure and onResponse in an
 * anonymous subclass; host lets the runnables that receive this callback reach the widget.
 */
public abstract class AiDrawPicStyleSelectWidget$1 implements Callback {
    public final AiDrawPicStyleSelectWidget host;

    public AiDrawPicStyleSelectWidget$1(AiDrawPicStyleSelectWidget widget) {
        this.host = widget;
    }
}
