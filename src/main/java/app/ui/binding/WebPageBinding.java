/*
 * Holds the views of a page that exists in two layout forms, each with its own constructor and
 * variant number: the first-declared constructor sets 1 and the second sets 0. Neither constructor
 * looks anything up. Slots typed View or ViewGroup carry different classes per form, so code
 * reading them checks variant before casting. getRoot returns rootView either way.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.base.LayoutBinding;

public final class WebPageBinding implements LayoutBinding {
    // Tells which of the layouts sharing this class the binding was built for
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * A CheckBox in variant 0, a ConstraintLayout in variant 1.
     */
    public final View agreeCheckbox;

    /**
     * An EditText in variant 0 and a ConstraintLayout in variant 1. emailInput is likewise an
     * EditText or a ProgressBar.
     */
    public final View codeInput;

    public final ConstraintLayout contentCard;

    public final View emailInput;

    public final ImageView framePreview;

    /**
     * ViewGroup fits both forms: variant 0 passes a LinearLayoutCompat and variant 1 a WebView,
     * which is a ViewGroup subclass.
     */
    public final ViewGroup header;

    /**
     * A NestedScrollView in variant 0, a RelativeLayout in variant 1.
     */
    public final ViewGroup pageContainer;

    public final TextView passwordField;

    public final ImageView profileAvatar;

    public final TextView profileDesc;

    public final TextView profileFooter;

    public final TextView profileIcon;

    public final TextView profileTitle;

    /**
     * A TextView in variant 0; variant 1 accepts any View.
     */
    public final View videoContainer;

    /**
     * Variant-1 form. contentCard comes second here but eighth in the variant-0 constructor, so
     * arguments must follow each parameter list, not the field order.
     */
    public WebPageBinding(ConstraintLayout rootView,
                          ConstraintLayout contentCard,
                          ConstraintLayout agreeCheckbox,
                          ImageView framePreview,
                          ImageView profileAvatar,
                          ConstraintLayout codeInput,
                          ProgressBar emailInput,
                          WebView header,
                          RelativeLayout pageContainer,
                          TextView passwordField,
                          TextView profileDesc,
                          TextView profileFooter,
                          TextView profileIcon,
                          TextView profileTitle,
                          View videoContainer) {
        this.variant = 1;
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.agreeCheckbox = agreeCheckbox;
        this.framePreview = framePreview;
        this.profileAvatar = profileAvatar;
        this.codeInput = codeInput;
        this.emailInput = emailInput;
        this.header = header;
        this.pageContainer = pageContainer;
        this.passwordField = passwordField;
        this.profileDesc = profileDesc;
        this.profileFooter = profileFooter;
        this.profileIcon = profileIcon;
        this.profileTitle = profileTitle;
        this.videoContainer = videoContainer;
    }

    /**
     * Both branches yield rootView, so the root does not depend on variant.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    public WebPageBinding(ConstraintLayout rootView,
                          CheckBox agreeCheckbox,
                          EditText codeInput,
                          EditText emailInput,
                          ImageView framePreview,
                          ImageView profileAvatar,
                          LinearLayoutCompat header,
                          ConstraintLayout contentCard,
                          NestedScrollView pageContainer,
                          TextView passwordField,
                          TextView profileDesc,
                          TextView profileFooter,
                          TextView profileIcon,
                          TextView profileTitle,
                          TextView videoContainer) {
        // Variant 0 is set by the second-declared constructor, so the numbers do not follow
        // declaration order.
        this.variant = 0;
        this.rootView = rootView;
        this.agreeCheckbox = agreeCheckbox;
        this.codeInput = codeInput;
        this.emailInput = emailInput;
        this.framePreview = framePreview;
        this.profileAvatar = profileAvatar;
        this.header = header;
        this.contentCard = contentCard;
        this.pageContainer = pageContainer;
        this.passwordField = passwordField;
        this.profileDesc = profileDesc;
        this.profileFooter = profileFooter;
        this.profileIcon = profileIcon;
        this.profileTitle = profileTitle;
        this.videoContainer = videoContainer;
    }
}
