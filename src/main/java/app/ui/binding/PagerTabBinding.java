package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import androidx.viewbinding.ViewBinding;

/**
 * 通用 ViewPager2 + TabLayout 布局绑定。
 */
public final class PagerTabBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * General View types let two different layouts share these fields. No field records which
     * constructor ran, so casts must rely on knowing which layout was bound.
     */
    public final View tabContainer;
    public final ViewGroup pagerView;
    public final View pickerView;
    public final ConstraintLayout headerView;
    public final View tabContent;
    public final View footerView;
    public final TextView firstLabel;
    public final View dividerView;
    public final TextView secondLabel;
    public final View bottomView;
    public final ImageView firstImage;

    /**
     * Set only by the points-view form (the image-to-video page); null in the other form.
     */
    public final TabLayout tabLayout;
    public final QuateTorPointsView pointsView;
    public final TextView button;
    public final View hintView;
    public final TextView textView;

    /**
     * In this form pagerView and tabContainer hold the RecyclerView (the first-run guide's card grid)
     * and footerView a TextView. firstImage holds a LottieAnimationView, which fits the ImageView
     * field because it extends ImageView.
     */
    public PagerTabBinding(
        ConstraintLayout rootLayout,
        QuateTorPrinterEditText editText,
        ConstraintLayout headerLayout,
        LinearLayout contentLayout,
        LottieAnimationView firstAnimation,
        LottieAnimationView secondAnimation,
        RecyclerView listView,
        TextView firstText,
        TextView secondText,
        TextView thirdText,
        TextView fourthText,
        TextView fifthText
    ) {
        this.root = rootLayout;
        this.pickerView = editText;
        this.headerView = headerLayout;
        this.tabContent = contentLayout;
        this.firstImage = firstAnimation;
        this.tabContainer = listView;
        this.pagerView = listView;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.footerView = thirdText;
        this.dividerView = fourthText;
        this.bottomView = fifthText;
        this.tabLayout = null;
        this.pointsView = null;
        this.button = null;
        this.hintView = null;
        this.textView = null;
    }

    /**
     * In this form tabContainer holds the TabLayout and pagerView the ViewPager2; tabContent is the
     * history door, firstImage the personal-centre entry, secondLabel (also button) the make
     * button, footerView (also hintView) the cover shown over it while it is disabled.
     */
    public PagerTabBinding(
        ConstraintLayout rootLayout,
        QuateTorPointsView pointsView,
        ConstraintLayout headerLayout,
        ImageView iconImage,
        ImageView coverImage,
        ConstraintLayout contentLayout,
        TabLayout tabs,
        ViewPager2 viewPager,
        TextView firstText,
        TextView secondText,
        View lineView,
        View lastView
    ) {
        this.root = rootLayout;

        this.pickerView = pointsView;
        this.headerView = headerLayout;
        this.tabContent = iconImage;
        this.firstImage = coverImage;
        this.tabContainer = tabs;
        this.pagerView = viewPager;
        this.footerView = lineView;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.dividerView = lineView;
        this.bottomView = lastView;
        this.tabLayout = tabs;
        this.pointsView = pointsView;
        this.button = secondText;
        this.hintView = lineView;
        this.textView = firstText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
