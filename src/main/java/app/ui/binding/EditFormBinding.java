package app.ui.binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a form in a ScrollView: four QuateTorPrinterEditText inputs, a loading animation and a submit
 * label.
 */
public final class EditFormBinding implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorPrinterEditText nameInput;

    @NonNull
    public final QuateTorPrinterEditText phoneInput;

    @NonNull
    public final QuateTorPrinterEditText addressInput;

    @NonNull
    public final QuateTorPrinterEditText emailInput;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView submitText;

    /**
     * The four inputs share one type, so only position decides the field: first to nameInput,
     * second to phoneInput, third to addressInput, fourth to emailInput.
     */
    public EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPrinterEditText etvUnionUserInfoName, @NonNull QuateTorPrinterEditText etvUserPhone, @NonNull QuateTorPrinterEditText etvUnionCitySelect, @NonNull QuateTorPrinterEditText etvUserAddress, @NonNull ConstraintLayout clContent, @NonNull LottieAnimationView lavLoadView, @NonNull ScrollView scrollView, @NonNull TextView tvSure) {
        this.root = rootView;
        this.nameInput = etvUnionUserInfoName;
        this.phoneInput = etvUserPhone;
        this.addressInput = etvUnionCitySelect;
        this.emailInput = etvUserAddress;
        this.contentLayout = clContent;
        this.loadingAnimation = lavLoadView;
        this.scrollView = scrollView;
        this.submitText = tvSure;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
