package com.tormetra.deepvideoAIgenerator.ui;

import app.tasks.TaskRunner;

import com.tormetra.baselib.mgr.WatermarkProcessor;

/**
 * Watermark listener of a finished example picture download: once the watermark is added, the
 * picture at path is opened on the activity's main handler (TaskRunner case 21). enclosing is the
 * download listener whose activity shows it.
 */
public final class ExampleWatermarkListener implements WatermarkProcessor.WatermarkListener {

    public final PicExampleDetailListener enclosing;
    public final String path;

    public ExampleWatermarkListener(PicExampleDetailListener enclosing, String path) {
        this.enclosing = enclosing;
        this.path = path;
    }

    @Override
    public void onSuccess() {
        enclosing.activity.mainHandler.post(new TaskRunner(this, 21, path));
    }

    /** A watermark failure posts nothing. */
    @Override
    public void onFailure() {
    }
}
