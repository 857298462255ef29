// Stand-in for Material 1.8.0+ com.google.android.material.search.SearchView: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

/**
 * A full-screen search view over a search bar. The app's code reads its members under the names
 * below: 䉳 is the query field, 㕨 the search bar it opens from (may be null), and 㷺 says whether
 * the keyboard goes through the window insets controller. 㗻 applies window insets to it.
 */
public class SearchView extends FrameLayout {

    /** The query field. */
    public EditText 䉳;
    /** The search bar this view opens from, or null. */
    public View 㕨;
    /** True when the keyboard is shown and hidden through the window insets controller. */
    public boolean 㷺;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        䉳 = new EditText(context);
        addView(䉳);
    }

    /** Shows the search view. */
    public void 㧤() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the search view. */
    public void 䋎() {
        setVisibility(View.GONE);
    }

    /** Keeps the view's content below the status bar: its top padding becomes the insets' top. */
    public static void 㗻(SearchView view, WindowInsetsCompat insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
