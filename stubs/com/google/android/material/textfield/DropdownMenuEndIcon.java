// Stand-in for Material 1.6.0's package-private com.google.android.material.textfield.DropdownMenuEndIconDelegate,
// which the app's code can't reach; this copy is named apart from it: only the members this app's code calls.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * The end icon of an exposed dropdown menu: it shows checked while the dropdown's popup is open.
 * autoCompleteTextView is the dropdown's text view, dropdownPopupDirty says the popup state changed
 * since the icon was last clicked.
 */
public class DropdownMenuEndIcon {

    public final TextInputLayout textInputLayout;
    public final AutoCompleteTextView autoCompleteTextView;
    public boolean dropdownPopupDirty;
    /** True while the icon shows checked. */
    public boolean endIconChecked;

    public DropdownMenuEndIcon(TextInputLayout textInputLayout, AutoCompleteTextView autoCompleteTextView) {
        this.textInputLayout = textInputLayout;
        this.autoCompleteTextView = autoCompleteTextView;
    }

    /** Shows the end icon checked or not. */
    public void setEndIconChecked(boolean checked) {
        if (endIconChecked != checked) {
            endIconChecked = checked;
            textInputLayout.setEndIconActivated(checked);
        }
    }
}
