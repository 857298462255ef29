/*
 * Holds direct references to the views of a checkable list row, so callers can reach them without
 * repeated lookups. The constructor stores each view as given, and getRoot returns the outer
 * ConstraintLayout passed in as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckableRowBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CheckBox checkBox;
    public final ImageView icon;
    public final ImageView thumbnail;
    public final ConstraintLayout content;
    public final TextView title;
    public final TextView subtitle;
    public final View divider;

    /**
     * Every field is final and set once here, in parameter order. No argument is checked, so a
     * null view stays null in its field.
     */
    public CheckableRowBinding(ConstraintLayout root, CheckBox checkBox, ImageView icon,
            ImageView thumbnail, ConstraintLayout content, TextView title, TextView subtitle, View divider) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
