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
     * In this form pagerView holds a RecyclerView and footerView a TextView. firstImage holds a
     * LottieAnimationView, which fits the ImageView field because it extends ImageView.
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
        this.tabContainer = secondAnimation;
        this.pagerView = listView;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.footerView = thirdText;
        this.dividerView = fourthText;
        this.bottomView = fifthText;
    }

    /**
     * In this form pagerView holds the TabLayout and footerView the ViewPager2, while tabContent
     * gets an ImageView and tabContainer a ConstraintLayout.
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
        this.tabContainer = contentLayout;
        this.pagerView = tabs;
        this.footerView = viewPager;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.dividerView = lineView;
        this.bottomView = lastView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
