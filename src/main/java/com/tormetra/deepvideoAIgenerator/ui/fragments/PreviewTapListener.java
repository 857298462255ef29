/*
 * Tap listener for the zoom preview that posts a MessagePictureEvent with code 1001 and the image
 * path on the shared event bus; dismiss does nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.MessagePictureEvent;
import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageView;
import dispatch.EventBus;

public final class PreviewTapListener implements ZoomImageView.OnTapListener {
    public final String picPath;
    public PreviewTapListener(String picPath) { this.picPath = picPath; }
    @Override public void onTap() { EventBus.getInstance().post(new MessagePictureEvent(1001, picPath)); }
    @Override public void onDismiss() { }
}
