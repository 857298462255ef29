/*
 * Holds the root and four child views of a pager screen. It is built through a general constructor
 * that takes a layout number, or through fixed constructors for layouts 2 and 4. The root is
 * stored as a ViewGroup, and getRoot casts it to ConstraintLayout whatever the number.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class PagerBinding implements ViewBinding{
    public final int layoutVariant;
    public final ViewGroup root;

    /**
     * No case 1 exists, so 1 and any other unlisted number go to default, which performs the same
     * cast. A root that is not a ConstraintLayout throws ClassCastException.
     */
    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
            default:
                return (ConstraintLayout) root;
        }
    }

    public final View coverView;

    public final View animationView;
    public final View titleText;
    /**
     * Typed Object so the general constructor can take a value that is not a View.
     */
    public final Object imageView;

    /**
     * Keeps layoutVariant as given, without a range check.
     */
    public PagerBinding(ViewGroup root, View coverView
, Object imageView, View animationView, View titleText, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.coverView = coverView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.titleText = titleText;
    }
    public PagerBinding(ConstraintLayout root, ImageView imageView
, LottieAnimationView coverView, FrameLayout animationView, TextView titleText){
        layoutVariant = 2;
        this.root = root;
        this.imageView = imageView;
        this.animationView = coverView;
        this.coverView = animationView;
        this.titleText = titleText;
    }
    public PagerBinding(ConstraintLayout root, TextView imageView
, LottieAnimationView coverView, ImageView animationView, ViewPager2 titleText){
        layoutVariant = 4;
        this.root = root;
        this.titleText = imageView;
        this.coverView = coverView;
        this.imageView = animationView;
        this.animationView = titleText;
    }

}
