/*
 * An image view whose picture is set from a URL by handing the view and its own context to
 * ImageLoader. The three constructors only pass through to AppCompatImageView, so XML attributes
 * and styles behave as they do for a plain image view.
 */
package com.tormetra.libaimusic.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tormetra.baselib.utils.ImageLoader;

/**
 * Cover picture of a music inspiration, loaded from its URL.
 */
public class MusicCoverView extends AppCompatImageView {

    public MusicCoverView(Context context) {
        super(context);
    }

    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call starts a new load into this view; what an empty or null URL does is left to
     * ImageLoader.
     */
    public void setCoverUrl(String coverUrl) {
        ImageLoader.load(getContext(), this, coverUrl);
    }
}
