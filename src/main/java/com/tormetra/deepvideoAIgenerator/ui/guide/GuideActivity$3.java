package com.tormetra.deepvideoAIgenerator.ui.guide;

import network.NetLogger;

/**
 * Listener of GuideActivity's attribution init request. The activity supplies the callbacks in
 * an anonymous subclass. The runnables posted from them reach the activity through outer
 * (UiActionRunnable, SwitchDispatchRunnable) or host (ActivityTask); both hold the same
 * activity.
 */
public abstract class GuideActivity$3 implements NetLogger.NetListener {
    public final GuideActivity outer;
    public final GuideActivity host;

    public GuideActivity$3(GuideActivity activity) {
        this.outer = activity;
        this.host = activity;
    }
}
