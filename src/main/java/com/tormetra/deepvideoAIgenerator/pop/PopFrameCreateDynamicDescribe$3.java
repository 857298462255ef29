package com.tormetra.deepvideoAIgenerator.pop;

import callbacks.CheckCallback;

/**
 * Content-check callback of PopFrameCreateDynamicDescribe. The popup supplies
 * onCheckLongTxtCallback in an anonymous subclass; this$0 lets app.tasks.DispatchTask case 21
 * reach the popup.
 */
public abstract class PopFrameCreateDynamicDescribe$3 extends CheckCallback {
    public final PopFrameCreateDynamicDescribe this$0;

    public PopFrameCreateDynamicDescribe$3(PopFrameCreateDynamicDescribe popup) {
        this.this$0 = popup;
    }
}
