package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Holds the views of one page. Fields are final and set once, and nothing here checks arguments
 * for null.
 */
public final class PrinterPageBinding2 implements u3982.ue99_2 {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText editText;
    /**
     * A ConstraintLayout Group shows or hides all the views it references together. Changing its
     * visibility can affect views that are not fields of this class.
     */
    public final Group group;
    public final ImageView image;
    public final ImageView preview;
    public final LinearLayout buttonBar;
    public final ConstraintLayout panel;
    public final RecyclerView list;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView countText;
    public final TextView actionText;
    public final View divider;

    /**
     * Five TextView arguments sit in a row, and their order must match the fields. A swap compiles
     * without error and silently binds the wrong view.
     */
    public PrinterPageBinding2(ConstraintLayout root, QuateTorPrinterEditText editText, Group group,
            ImageView image, ImageView preview, LinearLayout buttonBar, ConstraintLayout panel,
            RecyclerView list, TextView titleText, TextView subtitleText, TextView hintText,
            TextView countText, TextView actionText, View divider) {
        this.root = root;
        this.editText = editText;
        this.group = group;
        this.image = image;
        this.preview = preview;
        this.buttonBar = buttonBar;
        this.panel = panel;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.countText = countText;
        this.actionText = actionText;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
