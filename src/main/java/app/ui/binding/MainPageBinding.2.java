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

import bindingapi.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.AiMainPageTabLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * One binding serves several main-page layouts. Each constructor puts different widget types under
 * the same field names, and variant tells them apart.
 */
public final class MainPageBinding implements LayoutBinding {
    // Tells which of the layouts sharing this class the binding was built for
    public final int variant;
    public final ConstraintLayout rootView;
    public final View bleImageView;
    public final View clMenu;
    public final View drawerLayout;
    /**
     * flContent is a ViewGroup because the constructors pass either a LinearLayout or a
     * FrameLayout.
     */
    public final ViewGroup flContent;
    public final View rvPlan;
    public final View tabLayout;
    public final View tvContent;
    public final View tvProfile;
    public final View viewTop;

    /**
     * The caller supplies variant here, while the other constructors fix it at 4, 3 and 1.
     * Variants 0 and 2 can only come from this constructor, so the value passed must match the
     * layout the views came from.
     */
    public MainPageBinding(
            ConstraintLayout rootView,
            View clMenu,
            View bleImageView,
            View drawerLayout,
            LinearLayout flContent,
            View rvPlan,
            ViewGroup tabLayout,
            View tvContent,
            View tvProfile,
            View viewTop,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.clMenu = clMenu;
        this.bleImageView = bleImageView;
        this.drawerLayout = drawerLayout;
        this.flContent = flContent;
        this.rvPlan = rvPlan;
        this.tabLayout = tabLayout;
        this.tvContent = tvContent;
        this.tvProfile = tvProfile;
        this.viewTop = viewTop;
    }

    /**
     * All five branches return rootView, so the result never depends on variant.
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
     * Variant 4 stores ImageView, Group, ProgressBar and TextView views, so code written for the
     * BlurView/RecyclerView form cannot cast these fields.
     */
    public MainPageBinding(
            ConstraintLayout rootView,
            ImageView bleImageView,
            Group rvPlan,
            ImageView drawerLayout,
            ImageView tabLayout,
            LinearLayout flContent,
            ProgressBar tvContent,
            TextView tvProfile,
            TextView viewTop,
            ConstraintLayout clMenu) {
        this.variant = 4;
        this.rootView = rootView;
        this.bleImageView = bleImageView;
        this.rvPlan = rvPlan;
        this.drawerLayout = drawerLayout;
        this.tabLayout = tabLayout;
        this.flContent = flContent;
        this.tvContent = tvContent;
        this.tvProfile = tvProfile;
        this.viewTop = viewTop;
        this.clMenu = clMenu;
    }

    /**
     * Variant 3 stores an QuateTorPrinterEditText in bleImageView and CheckBoxes in drawerLayout,
     * rvPlan and tabLayout.
     */
    public MainPageBinding(
            ConstraintLayout rootView,
            QuateTorPrinterEditText bleImageView,
            CheckBox drawerLayout,
            CheckBox rvPlan,
            CheckBox tabLayout,
            ConstraintLayout clMenu,
            LinearLayout flContent,
            LottieAnimationView tvContent,
            TextView tvProfile,
            TextView viewTop) {
        this.variant = 3;
        this.rootView = rootView;
        this.bleImageView = bleImageView;
        this.drawerLayout = drawerLayout;
        this.rvPlan = rvPlan;
        this.tabLayout = tabLayout;
        this.clMenu = clMenu;
        this.flContent = flContent;
        this.tvContent = tvContent;
        this.tvProfile = tvProfile;
        this.viewTop = viewTop;
    }

    /**
     * Variant 1 stores BlurView, DrawerLayout, RecyclerView and AiMainPageTabLayout, and flContent
     * is a FrameLayout here.
     */
    public MainPageBinding(
            ConstraintLayout rootView,
            BlurView bleImageView,
            ConstraintLayout clMenu,
            DrawerLayout drawerLayout,
            FrameLayout flContent,
            RecyclerView rvPlan,
            AiMainPageTabLayout tabLayout,
            TextView tvContent,
            TextView tvProfile,
            View viewTop) {
        this.variant = 1;
        this.rootView = rootView;
        this.bleImageView = bleImageView;
        this.clMenu = clMenu;
        this.drawerLayout = drawerLayout;
        this.flContent = flContent;
        this.rvPlan = rvPlan;
        this.tabLayout = tabLayout;
        this.tvContent = tvContent;
        this.tvProfile = tvProfile;
        this.viewTop = viewTop;
    }
}
