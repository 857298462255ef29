/*
 * Click listener whose onClick does nothing. Setting it still makes the view clickable.
 */
package app.ui.listeners;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
