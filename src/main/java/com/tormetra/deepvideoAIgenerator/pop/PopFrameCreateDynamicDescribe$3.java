package com.tormetra.deepvideoAIgenerator.pop;

import callbacks.CheckCallback;

/**
 * Content-check callback of PopFrameCreateDynamicDescribe. The popup supplies
 * onCheckLongTxtCallback in an anonymous subclass; host lets app.tasks.DispatchTask case 21
 * reach the popup.
 */
public abstract class PopFrameCreateDynamicDescribe$3 extends CheckCallback {
    public final PopFrameCreateDynamicDescribe host;

    public PopFrameCreateDynamicDescribe$3(PopFrameCreateDynamicDescribe popup) {
        this.host = popup;
    }
}
