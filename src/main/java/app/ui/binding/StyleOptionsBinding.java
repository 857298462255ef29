/*
 * Holds final references to the views of a ConstraintLayout-rooted page. These are two
 * QuateTorPrinterEditText inputs, two Lottie animations, a custom guide radio group, a RadioGroup
 * with one bound RadioButton, and three text views. The constructor stores its twelve arguments
 * unchanged and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorGuideCheckRadioGroup;

import app.base.LayoutBinding;

public final class StyleOptionsBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final QuateTorPrinterEditText promptInput;
    public final QuateTorPrinterEditText negativeInput;
    public final LinearLayout optionsRow;
    public final LottieAnimationView loadingAnimation;
    public final LottieAnimationView successAnimation;
    public final QuateTorGuideCheckRadioGroup guideRadioGroup;
    /**
     * Only one RadioButton is kept. Others in styleRadioGroup are reached through the group, for
     * example by getCheckedRadioButtonId.
     */
    public final RadioButton defaultRadio;
    public final RadioGroup styleRadioGroup;
    public final TextView heading;
    public final TextView subheading;
    public final TextView footnote;

    /**
     * The two text inputs are adjacent parameters of the same type, and so are the two animations.
     * Swapping either pair compiles and binds the wrong view.
     */
    public StyleOptionsBinding(ConstraintLayout rootLayout, QuateTorPrinterEditText promptInput, QuateTorPrinterEditText negativeInput,
            LinearLayout optionsRow, LottieAnimationView loadingAnimation, LottieAnimationView successAnimation,
            QuateTorGuideCheckRadioGroup guideRadioGroup, RadioButton defaultRadio, RadioGroup styleRadioGroup,
            TextView heading, TextView subheading, TextView footnote) {
this.root = rootLayout;

        this.promptInput = promptInput;
        this.negativeInput = negativeInput;
        this.optionsRow = optionsRow;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
        this.guideRadioGroup = guideRadioGroup;
        this.defaultRadio = defaultRadio;
        this.styleRadioGroup = styleRadioGroup;
        this.heading = heading;
        this.subheading = subheading;
        this.footnote = footnote;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
