/*
 * Defers one bind step of VideoExchangeAdapter: when run, it fits the row's layout with the
 * adapter's fitVideoLayout and then loads the already decoded bitmap into the image view using the
 * adapter's context. All seven values are fixed at construction, so the run works with the entity,
 * position and row index as they were when the object was built.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;

public final class BindBitmapRunnable implements Runnable {

    public final VideoExchangeAdapter owner;
    public final ConstraintLayout layout;
    public final VideoExchangeDBEntity entity;
    public final int position;
    public final int rowIndex;
    public final QuateTorClipCornerImageView view;
    public final Bitmap bitmap;

    public BindBitmapRunnable(VideoExchangeAdapter owner, ConstraintLayout layout, VideoExchangeDBEntity entity, int position, int rowIndex, QuateTorClipCornerImageView view, Bitmap bitmap) {
        this.owner = owner;
        this.layout = layout;
        this.entity = entity;
        this.position = position;
        this.rowIndex = rowIndex;
        this.view = view;
        this.bitmap = bitmap;
    }

    /**
     * Layout fitting runs before the image load, so the bitmap goes into a view already sized for
     * this entity, position and row index.
     */
    public void run() {
        owner.fitVideoLayout(layout, entity, position, rowIndex);
        ImageLoader.loadImage(owner.context, view, bitmap, true);
    }
}
