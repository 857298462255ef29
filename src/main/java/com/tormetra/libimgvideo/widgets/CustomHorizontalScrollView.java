package com.tormetra.libimgvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view (the inspiration tab strip) that reports every scroll step to one
 * listener; the pages debounce these calls to act once scrolling has stopped.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollChangeListener {
        void onScrollChanged();
    }

    /** The same callback under the name the text-to-video page uses. */
    public interface OnScrollChangeListener extends ScrollChangeListener {
    }

    public ScrollChangeListener scrollListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }
}
