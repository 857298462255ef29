/*
 * Holds the views of one of three related layouts in a single binding type and records which
 * layout it came from in layoutType. Each of the three constructors takes that layout's concrete
 * widget classes and stores them into the same ten View-typed slots. A slot can therefore hold a
 * different class per layout, and code that needs type-specific methods must read layoutType first
 * and cast to match. getRoot behaves the same for every layout, since all three roots are
 * ConstraintLayouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.AiComparisonImageView;

import app.base.LayoutBinding;

public final class ComparisonBinding implements LayoutBinding {
    // Which of the three layouts this binding was built from
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    /**
     * Slots are typed View because the constructors put different classes in them. For example,
     * optionOne is a CheckBox in layout 0, an QuateTorPrinterEditText in layout 1 and a Group in
     * layout 2, so check layoutType before casting.
     */
    public final View topBarView;
    public final View optionOne;
    public final View optionTwo;
    public final View optionThree;
    public final View comparisonView;
    public final View lowerBar;
    public final View animationView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Layout 0. topBarView is an QuateTorPrinterEditText and the three options are CheckBoxes.
     */
    public ComparisonBinding(ConstraintLayout rootLayout, QuateTorPrinterEditText topBarView, CheckBox optionOne, CheckBox optionTwo,
            CheckBox optionThree, ConstraintLayout comparisonView, LinearLayout lowerBar, LottieAnimationView animationView,
            TextView titleText, TextView subtitleText) {
        // Java chooses the constructor from the argument types at compile time. The value recorded
        // here follows from which signature the caller's arguments match, not from the layout's
        // contents.
        layoutType = 0;
        this.rootLayout = rootLayout;
        this.topBarView = topBarView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.comparisonView = comparisonView;
        this.lowerBar = lowerBar;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Layout 1. optionTwo is a NestedScrollView, optionThree a VideoView and comparisonView an
     * QuateTorPrinterEditText. Parameter order differs from field order.
     */
    public ComparisonBinding(ConstraintLayout rootLayout, QuateTorPrinterEditText topBarView1, QuateTorPrinterEditText comparisonView1,
            QuateTorPrinterEditText optionOne1, LinearLayout lowerBar1, LottieAnimationView animationView1, NestedScrollView optionTwo1,
            TextView titleText1, TextView subtitleText1, VideoView optionThree1) {
        // Assignments follow parameter order rather than field order, but each final field is
        // still set exactly once, which the compiler enforces.
        layoutType = 1;
        this.rootLayout = rootLayout;
        this.topBarView = topBarView1;
        this.comparisonView = comparisonView1;
        this.optionOne = optionOne1;
        this.lowerBar = lowerBar1;
        this.animationView = animationView1;
        this.optionTwo = optionTwo1;
        this.titleText = titleText1;
        this.subtitleText = subtitleText1;
        this.optionThree = optionThree1;
    }

    /**
     * Layout 2. comparisonView is an AiComparisonImageView and topBarView an QuateTorTopBarView.
     * optionOne is a Group, which only sets the visibility of the views it references and draws
     * nothing itself.
     */
    public ComparisonBinding(ConstraintLayout rootLayout, AiComparisonImageView comparisonView2, QuateTorTopBarView topBarView2,
            Group optionOne2, TextView titleText2, TextView subtitleText2, TextView optionTwo2, View optionThree2, View lowerBar2,
            View animationView2) {
        // In this layout optionThree, lowerBar and animationView arrive as plain Views, so nothing
        // ties them to a particular widget class.
        layoutType = 2;
        this.rootLayout = rootLayout;
        this.comparisonView = comparisonView2;
        this.topBarView = topBarView2;
        this.optionOne = optionOne2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.optionTwo = optionTwo2;
        this.optionThree = optionThree2;
        this.lowerBar = lowerBar2;
        this.animationView = animationView2;
    }

    public final ConstraintLayout getRoot() {
        // Every branch returns rootLayout, so getRoot gives the same result whatever layoutType
        // holds.
        switch (layoutType) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
