/*
 * Click listener with an empty onClick; attaching it still makes a view clickable.
 */
package app.ui.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Intentionally does nothing
    }
}
