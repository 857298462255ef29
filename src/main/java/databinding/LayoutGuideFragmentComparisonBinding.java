/*
 * Holds the comparison guide fragment's views, passed in already found, and exposes the root
 * through getRoot. The constructor takes precise widget types but stores most of them in fields
 * typed View. Callers need a cast to use check box, printer or animation methods.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Views of layout_guide_fragment_comparison (PromptFragment): the printed prompt, three option
 * check boxes, the comparison panel, the lower bar, the Lottie view and the two purchase texts.
 * printText is the same view as topBarView.
 */
public final class LayoutGuideFragmentComparisonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View topBarView;
    public final View printText;
    public final View optionOne;
    public final View optionTwo;
    public final View optionThree;
    public final View comparisonView;
    /**
     * lowerBar and the two texts keep their concrete types, so they need no cast.
     */
    public final LinearLayout lowerBar;
    public final View lottieView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The three option parameters are all CheckBox and land in optionOne to optionThree in
     * argument order. Their fields only promise View, so reading the checked state needs a cast
     * back to CheckBox.
     */
    public LayoutGuideFragmentComparisonBinding(@NonNull ConstraintLayout rootView,
            @NonNull QuateTorPrinterEditText topBarView, @NonNull CheckBox optionOne,
            @NonNull CheckBox optionTwo, @NonNull CheckBox optionThree,
            @NonNull ConstraintLayout comparisonView, @NonNull LinearLayout lowerBar,
            @NonNull LottieAnimationView lottieView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.topBarView = topBarView;
        this.printText = topBarView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.comparisonView = comparisonView;
        this.lowerBar = lowerBar;
        this.lottieView = lottieView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
