package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Views of fragment_ai_trailer_make (MelteFenMakeFragment), which looks them up itself and hands
 * them to the constructor: the points view, the script editor with its clear and count labels,
 * the AI idea entry, the material list with its add and sort bars, the parameter list, and the
 * generate button with the mask that stands over it while it is disabled.
 */
public final class TrailerMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final QuateTorPrinterEditText inputEditText;
    public final ConstraintLayout addMaterialLayout;
    public final ConstraintLayout changeSortLayout;
    public final TextView clearInputView;
    public final RecyclerView paramRecycler;
    public final RecyclerView materialRecycler;
    public final NestedScrollView scrollView;
    public final TextView aiBornButton;
    public final View disableMask;
    public final TextView inputCountView;
    public final TextView clearIdeaView;

    public TrailerMakeBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, QuateTorPrinterEditText inputEditText,
            ConstraintLayout addMaterialLayout, ConstraintLayout changeSortLayout, TextView clearInputView,
            RecyclerView paramRecycler, RecyclerView materialRecycler, NestedScrollView scrollView,
            TextView aiBornButton, View disableMask, TextView inputCountView, TextView clearIdeaView) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.inputEditText = inputEditText;
        this.addMaterialLayout = addMaterialLayout;
        this.changeSortLayout = changeSortLayout;
        this.clearInputView = clearInputView;
        this.paramRecycler = paramRecycler;
        this.materialRecycler = materialRecycler;
        this.scrollView = scrollView;
        this.aiBornButton = aiBornButton;
        this.disableMask = disableMask;
        this.inputCountView = inputCountView;
        this.clearIdeaView = clearIdeaView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
