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
 * below: editText is the query field, searchBar the search bar it opens from (may be null), and
 * useWindowInsetsController says whether the keyboard goes through the window insets controller.
 * applyStatusBarInsets applies window insets to it.
 */
public class SearchView extends FrameLayout {

    /** The query field. */
    public EditText editText;
    /** The search bar this view opens from, or null. */
    public View searchBar;
    /** True when the keyboard is shown and hidden through the window insets controller. */
    public boolean useWindowInsetsController;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText);
    }

    /** Shows the search view. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the search view. */
    public void hide() {
        setVisibility(View.GONE);
    }

    /** Keeps the view's content below the status bar: its top padding becomes the insets' top. */
    public static void applyStatusBarInsets(SearchView view, WindowInsetsCompat insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
