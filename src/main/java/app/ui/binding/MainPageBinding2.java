/*
 * Holds the views of one of several layouts that share this binding, each stored in a
 * general-purpose View or ViewGroup field so that one class can carry them all. Each constructor
 * fills every field once and fixes the variant. Constructors fix it at 4, 3 or 1, or take it from
 * the caller. The same field can hold different widget types depending on the variant, so code
 * that reads a field must cast it to the type that variant's constructor stored. getRoot returns
 * rootView whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.AiMainPageTabLayout;

import eightbitlab.com.blurview.BlurView;

public final class MainPageBinding2 implements LayoutBinding {
    // Tells which of the layouts sharing this class the binding was built for
    public final int variant;
    public final ConstraintLayout rootView;
    public final View headerView;
    public final View bottomBar;
    public final View drawer;
    /**
     * contentHolder is a ViewGroup because the constructors pass either a LinearLayout or a
     * FrameLayout.
     */
    public final ViewGroup contentHolder;
    public final View listView;
    public final View tabLayout;
    public final View statusView;
    public final View captionText;
    public final View footerText;
    /**
     * The same view as captionText. AiPicExampleDetailActivity passes its ViewPager2 in that
     * position and reads it under this name.
     */
    public final View viewPager;

    /**
     * Only this constructor takes the variant from the caller, so it is the only way to build
     * variant 0 or 2. Arguments come in a different order from the field declarations: bottomBar,
     * drawer, then headerView. Callers must keep this order, or views land in the wrong fields
     * with no type error.
     */
    public MainPageBinding2(
            ConstraintLayout rootView,
            View bottomBar,
            View drawer,
            View headerView,
            LinearLayout contentHolder,
            View listView,
            ViewGroup tabLayout,
            View statusView,
            View captionText,
            View footerText,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.headerView = headerView;
        this.drawer = drawer;
        this.contentHolder = contentHolder;
        this.listView = listView;
        this.tabLayout = tabLayout;
        this.statusView = statusView;
        this.captionText = captionText;
        this.footerText = footerText;
        // Every constructor makes viewPager the same object as captionText, so a change to how
        // captionText is set must also be made here.
        this.viewPager = captionText;
    }

    /**
     * Every branch returns rootView, so the variant never changes the result. Giving one case a
     * different view would change the root only for bindings of that variant.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 3:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * This constructor always uses variant 4. Here listView holds a Group and tabLayout an
     * ImageView, not a list or tab widget. The argument order again differs from the other
     * constructors, with bottomBar last.
     */
    public MainPageBinding2(
            ConstraintLayout rootView,
            ImageView headerView,
            Group listView,
            ImageView drawer,
            ImageView tabLayout,
            LinearLayout contentHolder,
            ProgressBar statusView,
            TextView captionText,
            TextView footerText,
            ConstraintLayout bottomBar) {
        this.variant = 4;
        this.rootView = rootView;
        this.headerView = headerView;
        this.listView = listView;
        this.drawer = drawer;
        this.tabLayout = tabLayout;
        this.contentHolder = contentHolder;
        this.statusView = statusView;
        this.captionText = captionText;
        this.footerText = footerText;
        this.viewPager = captionText;
        this.bottomBar = bottomBar;
    }

    /**
     * Variant 3 stores an QuateTorPrinterEditText in headerView and CheckBoxes in drawer,
     * listView and tabLayout.
     */
    public MainPageBinding2(
            ConstraintLayout rootView,
            QuateTorPrinterEditText headerView,
            CheckBox drawer,
            CheckBox listView,
            CheckBox tabLayout,
            ConstraintLayout bottomBar,
            LinearLayout contentHolder,
            LottieAnimationView statusView,
            TextView captionText,
            TextView footerText) {
        // Variant 3 is fixed here. The arguments arrive as three CheckBoxes in a row (drawer,
        // listView, tabLayout), so swapping two of them compiles but binds the wrong boxes.
        this.variant = 3;
        this.rootView = rootView;
        this.headerView = headerView;
        this.drawer = drawer;
        this.listView = listView;
        this.tabLayout = tabLayout;
        this.bottomBar = bottomBar;
        this.contentHolder = contentHolder;
        this.statusView = statusView;
        this.captionText = captionText;
        this.footerText = footerText;
        this.viewPager = captionText;
    }

    /**
     * Variant 1 stores BlurView, DrawerLayout, RecyclerView and AiMainPageTabLayout, and contentHolder
     * is a FrameLayout here.
     */
    public MainPageBinding2(
            ConstraintLayout rootView,
            BlurView headerView,
            ConstraintLayout bottomBar,
            DrawerLayout drawer,
            FrameLayout contentHolder,
            RecyclerView listView,
            AiMainPageTabLayout tabLayout,
            TextView statusView,
            TextView captionText,
            View footerText) {
        // Variant 1 is fixed here, and it is the only constructor where contentHolder is not a
        // LinearLayout.
        this.variant = 1;
        this.rootView = rootView;
        this.headerView = headerView;
        this.bottomBar = bottomBar;
        this.drawer = drawer;
        this.contentHolder = contentHolder;
        this.listView = listView;
        this.tabLayout = tabLayout;
        this.statusView = statusView;
        this.captionText = captionText;
        // In this variant footerText is accepted as a plain View, so it need not be a TextView.
        this.footerText = footerText;
        // In this variant viewPager refers to the TextView passed as captionText.
        this.viewPager = captionText;
    }
}
