package com.tormetra.deepvideoAIgenerator.widgets;

import okhttp3.Callback;

/**
 * Style-list request callback of QuateTorPicStyleSelectWidget. The widget supplies onFailure and onResponse in an
 * anonymous subclass; host lets the runnables that receive this callback reach the widget.
 */
public abstract class QuateTorPicStyleSelectWidget$1 implements Callback {
    public final QuateTorPicStyleSelectWidget host;

    public QuateTorPicStyleSelectWidget$1(QuateTorPicStyleSelectWidget widget) {
        this.host = widget;
    }
}
