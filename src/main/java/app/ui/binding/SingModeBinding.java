/*
 * Keeps the root, a content layout, a panel view and a footer view for a screen built in two
 * forms. Each constructor fixes its own variant: 1 for the first, 0 for the second. The concrete
 * widgets behind panelView and footerView differ by variant. getRoot returns the root in both
 * cases.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.AiBaseToolBar;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;

public final class SingModeBinding implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final View panelView;

    public final View footerView;

    /**
     * In variant 1, panelView is an QuateTorCircleBallLoadWidget and footerView is a plain View.
     */
    public SingModeBinding(ConstraintLayout rootView, QuateTorCircleBallLoadWidget panelView,
            CalnoVikModePlayWidget playWidget, ConstraintLayout contentLayout, Group modeGroup, Group controlGroup,
            View footerView) {
        // Set by the constructor, so variant 1 always means panelView holds the circle-ball load
        // widget.
        this.variant = 1;
        this.rootView = rootView;
        this.panelView = panelView;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
    }

    public SingModeBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ConstraintLayout panelView,
            ImageView iconView, AiBaseToolBar toolBar, LottieAnimationView loadingAnimation, TextView footerView) {
        // In variant 0, panelView holds a ConstraintLayout and footerView a TextView. Casting
        // footerView to TextView is valid only when variant is 0, because variant 1 stores a plain
        // View there.
        this.variant = 0;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.panelView = panelView;
        this.footerView = footerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
