/*
 * Holds the root and the child views of a form that comes in two layouts, with one constructor
 * each; the constructor used sets layoutVariant to 0 or 1. Fields whose widget type differs
 * between the layouts are typed View or ViewGroup, so callers must cast them according to
 * layoutVariant. getRoot returns root without looking at the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class FormBinding2 implements ViewBinding{
    public final int layoutVariant;
    /**
     * An ImageView in layout 0 and a CheckBox in layout 1.
     */
    public final View thirdCheck;
    /**
     * A plain View in layout 0 and a LottieAnimationView in layout 1.
     */
    public final View lottieView;




    public final ConstraintLayout root;

    public final TextView labelA;
    public final TextView labelB;

    public FormBinding2(ConstraintLayout root, CheckBox checkA
, CheckBox checkB, ImageView inputView, ImageView thirdCheck, LinearLayout bodyLayout, LinearLayout footerLayout, TextView labelA, TextView labelB, View lottieView){
        layoutVariant = 0;
        this.root = root;
        this.checkA = checkA;
        this.checkB = checkB;
        this.inputView = inputView;
        this.thirdCheck = thirdCheck;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.labelA = labelA;
        this.labelB = labelB;
        this.lottieView = lottieView;
    }
    /**
     * Layout 1 takes the edit text first after the root; the two overloads are told apart by their
     * argument types, not by their order.
     */
    public FormBinding2(ConstraintLayout root, QuateTorPrinterEditText inputView
, CheckBox checkA, CheckBox checkB, CheckBox thirdCheck, ConstraintLayout footerLayout, LinearLayout bodyLayout, LottieAnimationView lottieView, TextView labelA, TextView labelB){
        layoutVariant = 1;
        this.root = root;
        this.inputView = inputView;
        this.checkA = checkA;
        this.checkB = checkB;
        this.thirdCheck = thirdCheck;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.lottieView = lottieView;
        this.labelA = labelA;
        this.labelB = labelB;
    }

    /**
     * An ImageView in layout 0 and an QuateTorPrinterEditText in layout 1.
     */
    public final View inputView;
    public final CheckBox checkA;
    public final CheckBox checkB;


    /**
     * A LinearLayout in layout 0 and a ConstraintLayout in layout 1.
     */
    public final ViewGroup footerLayout;
    public final LinearLayout bodyLayout;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
