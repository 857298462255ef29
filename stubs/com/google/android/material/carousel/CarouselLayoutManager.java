// Stand-in for Material 1.9.0+ com.google.android.material.carousel.CarouselLayoutManager: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.content.Context;

/**
 * Lays items out as a horizontal carousel. refreshKeylineState re-lays the items out once the
 * carousel's sizes have changed.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    /** Lays the items out again. */
    public void refreshKeylineState() {
        requestLayout();
    }
}
