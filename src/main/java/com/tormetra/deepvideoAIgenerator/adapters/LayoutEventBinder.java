/*
 * Listener object for PictureExampleAdapter2 that keeps the PictureListAdapter it belongs to and
 * an anchor RelativeLayout, both set once at construction.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.RelativeLayout;

public final class LayoutEventBinder
        implements PictureExampleAdapter2.PictureExampleListener {

    public final PictureListAdapter owner;
    public final RelativeLayout anchor;

    public LayoutEventBinder(PictureListAdapter ownerAdapter,
                             RelativeLayout anchorView,
                             int position) {
        this.owner  = ownerAdapter;
        this.anchor = anchorView;
    }
}
