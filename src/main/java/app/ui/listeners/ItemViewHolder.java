/*
 * Mutable holder for an item's row, column, click listener, title view and content view.
 */
package app.ui.listeners;

import android.view.View;

public final class ItemViewHolder {

    public int columnIndex;

    public View.OnClickListener clickListener;

    public int rowIndex;

    public View titleView;

    public View contentView;
}
