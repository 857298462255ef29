package com.tormetra.deepvideoAIgenerator.ui;

import app.tasks.TaskRunner;

import com.tormetra.baselib.mgr.WatermarkProcessor;

/**
 * Watermark listener of a finished example picture download: once the watermark is added, the
 * picture at path is opened on the activity's main handler (TaskRunner case 21). this$0 is the
 * download listener whose activity shows it.
 */
public final class ExampleWatermarkListener implements WatermarkProcessor.WatermarkListener {

    public final PicExampleDetailListener this$0;
    public final String path;

    public ExampleWatermarkListener(PicExampleDetailListener this$0, String path) {
        this.this$0 = this$0;
        this.path = path;
    }

    @Override
    public void onSuccess() {
        this$0.activity.mainHandler.post(new TaskRunner(this, 21, path));
    }

    /** A watermark failure posts nothing. */
    @Override
    public void onFailure() {
    }
}
