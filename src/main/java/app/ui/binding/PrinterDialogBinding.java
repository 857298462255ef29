/*
 * Holds the views of a form with two text inputs, a number wheel, a radio group, a button row and
 * two Lottie animations, returning its ConstraintLayout root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.wheelview.NumberWheelView;

import androidx.viewbinding.ViewBinding;

public final class PrinterDialogBinding implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorPrinterEditText inputText;

    @NonNull
    public final QuateTorPrinterEditText secondInputText;

    @NonNull
    public final View panelView;

    @NonNull
    public final NumberWheelView numberWheel;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LottieAnimationView successAnimation;

    @NonNull
    public final RadioButton selectedRadio;

    @NonNull
    public final RadioGroup optionGroup;

    /**
     * titleText, subtitleText and actionText take the last three TextView arguments in that order.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    /**
     * Arguments go to fields in parameter order. The two QuateTorPrinterEditText views and the two
     * LottieAnimationView views share a type, so swapping either pair still compiles but swaps the
     * fields.
     */
    public PrinterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPrinterEditText inputText, @NonNull QuateTorPrinterEditText secondInputText, @NonNull View panelView, @NonNull NumberWheelView numberWheel, @NonNull LinearLayout buttonRow, @NonNull LottieAnimationView loadingAnimation, @NonNull LottieAnimationView successAnimation, @NonNull RadioButton selectedRadio, @NonNull RadioGroup optionGroup, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText) {
        this.root = rootView;
        this.inputText = inputText;
        this.secondInputText = secondInputText;
        this.panelView = panelView;
        this.numberWheel = numberWheel;
        this.buttonRow = buttonRow;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
        this.selectedRadio = selectedRadio;
        this.optionGroup = optionGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    /**
     * Returns root as a ConstraintLayout, a covariant override of ViewBinding.getRoot, which is
     * declared to return View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
