/*
 * Holds a root, a list view and a picker view for a picker screen built in more than one form. The
 * first constructor takes a TextView as pickerView and whatever variant the caller names. The
 * second fixes variant 3. getRoot casts the root to ConstraintLayout whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.tormetra.libpicdance.widgets.AiZaltaRelPicPicker;

public final class PicPickerBinding implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ViewGroup rootView;

    public final View listView;

    public final View pickerView;

    public PicPickerBinding(ViewGroup rootView, View listView, TextView pickerView, int variant) {
        // Nothing ties this variant argument to the widget types passed, so the caller must supply
        // a value that matches them.
        this.variant = variant;
        this.rootView = rootView;
        this.listView = listView;
        this.pickerView = pickerView;
    }

    public final ConstraintLayout getRoot() {
        // Each branch makes the same cast, so a root that is not a ConstraintLayout throws
        // ClassCastException on every call.
        switch (variant) {
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * Variant 3 stores an AiZaltaRelPicPicker as pickerView and a RecyclerView as listView.
     */
    public PicPickerBinding(ConstraintLayout rootView, AiZaltaRelPicPicker pickerView, RecyclerView listView) {
        // Fixed in this overload, so the variant always matches the concrete types it takes.
        this.variant = 3;
        this.rootView = rootView;
        this.pickerView = pickerView;
        this.listView = listView;
    }
}
