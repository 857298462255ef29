/*
 * Wraps the works-select layout's root and five required children in final fields. inflate looks
 * each child up in order inside a labeled block and stores the id before each lookup. If any
 * lookup comes back null, control breaks out to a NullPointerException naming that id, so a
 * returned binding never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.R;

import views.ViewFinder;

/**
 * Binding of the trailer works-select screen (activity_melte_fen_works_select,
 * MelteFenWorksSelectActivity): a tab per works type over one fragment container, and a confirm
 * bar with an empty-selection hint.
 */
public final class WorksSelectBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final TabLayout tabLayout;
    public final FrameLayout fragmentContainer;
    public final TextView confirmButton;
    /** Shown while nothing is selected. */
    public final View emptyHint;

    public WorksSelectBinding(ConstraintLayout root, ImageView backButton, TabLayout tabLayout,
                              FrameLayout fragmentContainer, TextView confirmButton, View emptyHint) {
        this.root = root;
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.fragmentContainer = fragmentContainer;
        this.confirmButton = confirmButton;
        this.emptyHint = emptyHint;
    }

    public static WorksSelectBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is inflated detached and without container layout params;
        // the caller attaches it.
        View view = inflater.inflate(R.layout.activity_melte_fen_works_select, null, false);
        int id;
        // Only a run in which all five lookups succeed reaches the return; every break lands on
        // the throw.
        missingId:
        {
            id = R.id.back_button;
            ImageView backButton = ViewFinder.findChildViewById(id, view);
            if (backButton == null) break missingId;
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewFinder.findChildViewById(id, view);
            if (tabLayout == null) break missingId;
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewFinder.findChildViewById(id, view);
            if (fragmentContainer == null) break missingId;
            id = R.id.confirm_button;
            TextView confirmButton = ViewFinder.findChildViewById(id, view);
            if (confirmButton == null) break missingId;
            id = R.id.empty_hint;
            View emptyHint = ViewFinder.findChildViewById(id, view);
            // Example: with every view present except empty_hint, id ends as R.id.empty_hint and
            // the exception names that view.
            if (emptyHint == null) break missingId;
            // The cast requires the layout root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown here.
            return new WorksSelectBinding((ConstraintLayout) view, backButton, tabLayout, fragmentContainer,
                    confirmButton, emptyHint);
        }
        // getResourceName turns the failing id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
