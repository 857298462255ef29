package com.tormetra.deepvideoAIgenerator.ui.guide;

import network.NetLogger;

/**
 * Listener of GuideActivity's attribution init request. The activity supplies the callbacks in
 * an anonymous subclass. The runnables posted from them reach the activity through outer
 * (UiActionRunnable, SwitchDispatchRunnable) or host (ActivityTask); both hold the same
 * activity.
 */
public abstract class GuideAttributionListener implements NetLogger.NetListener {
    public final GuideActivity outer;
    public final GuideActivity host;

    public GuideAttributionListener(GuideActivity activity) {
        this.outer = activity;
        this.host = activity;
    }
}
