package com.tormetra.deepvideoAIgenerator.pop;

import callbacks.CheckCallback;

/**
 * The long-text check callback of the confirm button. It keeps the dialog so that the answer,
 * posted to the UI thread as PostedCallbackRunnable case 21, can close it.
 */
public class AdjustPicDescribeCheckCallback extends CheckCallback {
    public final DialogAdjustPicDescribe host;

    public AdjustPicDescribeCheckCallback(DialogAdjustPicDescribe dialog) {
        this.host = dialog;
    }
}
