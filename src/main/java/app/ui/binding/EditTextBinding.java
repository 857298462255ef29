/*
 * Groups a titled text-entry block: the root ConstraintLayout, the custom edit text, and title and
 * subtitle labels. The constructor only stores the references and getRoot returns root, so the
 * caller must inflate the layout and look up the views first.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class EditTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText editText;
    public final TextView titleText;
    public final TextView subtitleText;

    public EditTextBinding(ConstraintLayout root, QuateTorPrinterEditText editText, TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.editText = editText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
