package com.tormetra.deepvideoAIgenerator.ui.guide;

import network.NetLogger;

/**
 * Listener of GuideActivity's attribution init request. The activity supplies the callbacks in
 * an anonymous subclass. The runnables posted from them reach the activity through outer
 * (UiActionRunnable, SwitchDispatchRunnable) or this$0 (ActivityTask); both hold the same
 * activity.
 */
public abstract class GuideActivity$3 implements NetLogger.NetListener {
    public final GuideActivity outer;
    public final GuideActivity this$0;

    public GuideActivity$3(GuideActivity activity) {
        this.outer = activity;
        this.this$0 = activity;
    }
}
