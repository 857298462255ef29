package com.tormetra.deepvideoAIgenerator.ui.guide;

import network.NetLogger;

/**
 * Listener of GuideActivityV2's attribution init request. The activity supplies the callbacks
 * in an anonymous subclass; host lets the runnables posted from them (app.guide.DispatchRunnable
 * and app.camera.ActivityTask) reach the activity.
 */
public abstract class GuideV2AttributionListener implements NetLogger.NetListener {
    public final GuideActivityV2 host;

    public GuideV2AttributionListener(GuideActivityV2 activity) {
        this.host = activity;
    }
}
