package adapter;

import android.content.Context;

/**
 * The view side of a presenter: a screen (or a screen-like manager) that a request reports back to.
 * The presenter reads its context, and shows and hides the loading indicator around a request. A
 * view with no loading indicator of its own (a popup, a manager) has nothing to show or hide.
 */
public interface BaseView {
    Context getViewContext();

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
