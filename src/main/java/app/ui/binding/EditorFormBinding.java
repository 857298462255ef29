/*
 * Stores the views of a single form layout: a root ConstraintLayout, five QuateTorPrinterEditText
 * inputs, two loading indicators (a Lottie animation and a ProgressBar), a ScrollView, a
 * RecyclerView and two text views. The constructor only assigns the references it is given, with
 * no lookup or null check, and getRoot hands back the root it received.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Single-layout form binding. Five fields share the QuateTorPrinterEditText type, and the parameters
 * run One, Three, Two rather than numerically, so a reordered call compiles and binds the wrong
 * field.
 */
public final class EditorFormBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final QuateTorPrinterEditText etAccount;

    public final QuateTorPrinterEditText etAccountOne;

    public final QuateTorPrinterEditText etAccountThree;

    public final QuateTorPrinterEditText etAccountTwo;

    public final QuateTorPrinterEditText etPassword;

    /**
     * One of two loading indicators held side by side; nothing in this class chooses which one is
     * shown.
     */
    public final LottieAnimationView lottie_loading;

    public final ProgressBar pbLoading;

    public final ScrollView scrollView;

    /**
     * This slot holds a RecyclerView despite the tv prefix, so TextView methods will not compile
     * on it.
     */
    public final RecyclerView tvCancelTyping;

    public final TextView tvResult;

    public final TextView tvStartRecord;

    /**
     * Every argument is stored as given, null included, so a missing view only shows up when a
     * reader dereferences the field.
     */
    public EditorFormBinding(ConstraintLayout rootView,
                             QuateTorPrinterEditText etAccount,
                             QuateTorPrinterEditText etAccountOne,
                             QuateTorPrinterEditText etAccountThree,
                             QuateTorPrinterEditText etAccountTwo,
                             QuateTorPrinterEditText etPassword,
                             LottieAnimationView lottie_loading,
                             ProgressBar pbLoading,
                             ScrollView scrollView,
                             RecyclerView tvCancelTyping,
                             TextView tvResult,
                             TextView tvStartRecord) {
        this.root = rootView;
        this.etAccount = etAccount;
        this.etAccountOne = etAccountOne;
        this.etAccountThree = etAccountThree;
        this.etAccountTwo = etAccountTwo;
        this.etPassword = etPassword;
        this.lottie_loading = lottie_loading;
        this.pbLoading = pbLoading;
        this.scrollView = scrollView;
        this.tvCancelTyping = tvCancelTyping;
        this.tvResult = tvResult;
        this.tvStartRecord = tvStartRecord;
    }

    /**
     * Returns the rootView argument.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
