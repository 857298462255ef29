/*
 * Binds the AI video page's views into final fields: the script editor, a hint Group, two icons, a
 * LinearLayout bar, a panel, a RecyclerView and several labels. The static bind looks up every
 * view by id from an already inflated root and stops at the first one it cannot find. It then
 * calls the constructor with each result cast to its field type, and getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;

public final class PrinterPageBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorPrinterEditText editText;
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

    /**
     * Binds the views of an inflated ai_video_fragment_layout (the AI video page). The root must be
     * a ConstraintLayout; a missing view fails with the name of its id.
     */
    public static PrinterPageBinding2 bind(View rootView) {
        // The order of this array is the contract with the constructor call below. views[i] is
        // cast by position, so inserting or reordering an id without updating the casts shifts
        // every later view into the wrong field.
        int[] ids = {R.id.et_video_script, R.id.group_video_hint, R.id.iv_video_home, R.id.iv_video_mine,
                R.id.ll_video_clear, R.id.cl_video_panel, R.id.rv_video_inspiration, R.id.tv_video_generate,
                R.id.tv_video_custom, R.id.tv_video_count, R.id.tv_video_print_count, R.id.tv_video_hot,
                R.id.v_video_divider};
        View[] views = new View[ids.length];
        // Each lookup searches the whole subtree of rootView. The loop throws on the first null,
        // so ids after a missing one are never checked.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id back into its resource name, so the message
                // names the id, such as tv_video_hot, instead of a raw number.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root cast is unchecked until here, so a root that is not a ConstraintLayout throws
        // ClassCastException at this point. views[12] stays a plain View and needs no cast.
        return new PrinterPageBinding2((ConstraintLayout) rootView, (QuateTorPrinterEditText) views[0], (Group) views[1],
                (ImageView) views[2], (ImageView) views[3], (LinearLayout) views[4], (ConstraintLayout) views[5],
                (RecyclerView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (TextView) views[11], views[12]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
