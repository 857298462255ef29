// Stand-in for Material 1.6.0's package-private com.google.android.material.textfield.DropdownMenuEndIconDelegate,
// which the app's code names u4052_2: only the members this app's code calls.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * The end icon of an exposed dropdown menu: it shows checked while the dropdown's popup is open.
 * 䌃 is the dropdown's text view, ๆ says the popup state changed since the icon was last clicked.
 */
public class u4052_2 {

    public final TextInputLayout textInputLayout;
    public final AutoCompleteTextView 䌃;
    public boolean ๆ;
    /** True while the icon shows checked. */
    public boolean endIconChecked;

    public u4052_2(TextInputLayout textInputLayout, AutoCompleteTextView autoCompleteTextView) {
        this.textInputLayout = textInputLayout;
        this.䌃 = autoCompleteTextView;
    }

    /** Shows the end icon checked or not. */
    public void ᅽ(boolean checked) {
        if (endIconChecked != checked) {
            endIconChecked = checked;
            textInputLayout.setEndIconActivated(checked);
        }
    }
}
