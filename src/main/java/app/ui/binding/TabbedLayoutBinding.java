/*
 * Binds three different layouts to the same loosely typed fields and records the form in variant.
 * Callers must cast each View field to whatever the constructor they used put in it. getRoot
 * returns rootLayout whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;

import androidx.viewbinding.ViewBinding;

/**
 * 通用 TabLayout 布局绑定。
 */
public final class TabbedLayoutBinding implements ViewBinding {
    public final View frameView;
    public final View recyclerView;
    public final View listContainer;
    public final View tabLayout;
    public final View topBarView;
    public final TextView titleText;
    public final int variant;
    public final ConstraintLayout rootLayout;

    /**
     * Tab form: frameView holds a FrameLayout, topBarView a top bar, listContainer a LinearLayout,
     * recyclerView a RecyclerView and tabLayout a TabLayout. The variant is chosen by the caller.
     */
    public TabbedLayoutBinding(
        ConstraintLayout rootLayout,
        FrameLayout frameView,
        QuateTorTopBarView topBarView,
        LinearLayout listContainer,
        RecyclerView recyclerView,
        TabLayout tabLayout,
        TextView titleText,
        int variant
    ) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.frameView = frameView;
        this.topBarView = topBarView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    /**
     * All branches return rootLayout.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Image form: the two images go to topBarView and listContainer, and the three groups go to
     * frameView, tabLayout and recyclerView. In this form the field names do not describe what
     * they hold.
     */
    public TabbedLayoutBinding(
        ConstraintLayout rootLayout,
        ImageView firstImage,
        ImageView secondImage,
        ViewGroup firstGroup,
        ViewGroup secondGroup,
        ViewGroup thirdGroup,
        TextView titleText,
        int variant
    ) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.topBarView = firstImage;
        this.listContainer = secondImage;
        this.frameView = firstGroup;
        this.tabLayout = secondGroup;
        this.recyclerView = thirdGroup;
        this.titleText = titleText;
    }

    /**
     * Fixed variant 1: frameView holds the edit text, topBarView the animation, listContainer the
     * progress bar, tabLayout the Space and recyclerView the second text.
     */
    public TabbedLayoutBinding(
        ConstraintLayout rootLayout,
        QuateTorPrinterEditText editText,
        LottieAnimationView animationView,
        ProgressBar progressBar,
        Space space,
        TextView titleText,
        TextView secondText
    ) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.frameView = editText;
        this.topBarView = animationView;
        this.listContainer = progressBar;
        this.tabLayout = space;
        this.titleText = titleText;
        this.recyclerView = secondText;
    }

}
