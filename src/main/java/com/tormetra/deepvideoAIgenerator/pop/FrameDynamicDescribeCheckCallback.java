package com.tormetra.deepvideoAIgenerator.pop;

import callbacks.CheckCallback;

/**
 * Content-check callback of PopFrameCreateDynamicDescribe. The popup supplies
 * onCheckLongTxtCallback in an anonymous subclass; host lets app.tasks.DispatchTask case 21
 * reach the popup.
 */
public abstract class FrameDynamicDescribeCheckCallback extends CheckCallback {
    public final PopFrameCreateDynamicDescribe host;

    public FrameDynamicDescribeCheckCallback(PopFrameCreateDynamicDescribe popup) {
        this.host = popup;
    }
}
