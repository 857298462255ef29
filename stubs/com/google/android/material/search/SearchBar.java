// Stand-in for Material 1.8.0+ com.google.android.material.search.SearchBar: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The bar a search view opens from. DEF_STYLE_RES is its default style resource (none in our
 * build).
 */
public class SearchBar extends Toolbar {

    /** Default style resource; 0 as our build has no Material 3 search bar style. */
    public static final int DEF_STYLE_RES = 0;

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
