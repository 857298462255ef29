/*
 * Holds the views of a conversion-progress screen that comes in two layout forms, each built by
 * its own constructor. Neither constructor looks anything up, so the caller must already have
 * found every view. The two forms put different widget classes in the same slots, which is why
 * several fields are typed View, FrameLayout or a shared parent class. No field records which
 * constructor ran, so code that needs the concrete class of a View-typed field has to test its
 * runtime type before casting. getRoot returns the root ConstraintLayout of either form.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

public final class ConvertProgressBinding implements LayoutBinding {
    /**
     * Both constructors pass it in as clRoot, and getRoot returns it unchanged.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout clTitle;

    public final ConstraintLayout contentLayout;

    /**
     * convertProgressBar receives either an QuateTorPrinterEditText or an QuateTorConvertProgressBar,
     * hence the View type.
     */
    public final View convertProgressBar;

    /**
     * Both constructors pass a Group here. The first spells the type out in full and the second
     * uses the import, but both name the same class.
     */
    public final androidx.constraintlayout.widget.Group grpActionButtons;

    /**
     * Typed View because the first form supplies a Group and the second a CardView.
     */
    public final View grpText;

    public final ImageView ivChinaBg;

    public final ImageView ivIndiaBg;

    public final ImageView ivLargeTitle;

    /**
     * A LinearLayout in the first form and an ImageView in the second, hence the View type.
     */
    public final View leftSpacerView;

    /**
     * A LinearLayout in the first form and a LottieAnimationView in the second, and only View
     * covers both.
     */
    public final View rightSpacerView;

    public final RecyclerView rvList;

    /**
     * Typed FrameLayout because the first form passes a NestedScrollView and the second a plain
     * ScrollView, and both extend FrameLayout. Scrolling-specific calls therefore need a cast to
     * the right one.
     */
    public final FrameLayout scrollContainer;

    public final TextView tvContinueTryOn;

    public final TextView tvLargeDesc;

    public final TextView tvLargeContent;

    public final TextView tvLargeFooter;

    public final View viewMiddleLine;

    public final View viewTopView;

    /**
     * First form: it takes the views in the order the fields are declared, with a
     * QuateTorPrinterEditText as the progress view and a NestedScrollView as the scroll container.
     */
    public ConvertProgressBinding(ConstraintLayout clRoot,
                                  ConstraintLayout clTitle,
                                  ConstraintLayout contentLayout,
                                  QuateTorPrinterEditText convertProgressBar,
                                  androidx.constraintlayout.widget.Group grpActionButtons,
                                  androidx.constraintlayout.widget.Group grpText,
                                  ImageView ivChinaBg,
                                  ImageView ivIndiaBg,
                                  ImageView ivLargeTitle,
                                  LinearLayout leftSpacerView,
                                  LinearLayout rightSpacerView,
                                  RecyclerView rvList,
                                  NestedScrollView scrollContainer,
                                  TextView tvContinueTryOn,
                                  TextView tvLargeDesc,
                                  TextView tvLargeContent,
                                  TextView tvLargeFooter,
                                  View viewMiddleLine,
                                  View viewTopView) {
        this.root = clRoot;
        this.clTitle = clTitle;
        this.contentLayout = contentLayout;
        this.convertProgressBar = convertProgressBar;
        this.grpActionButtons = grpActionButtons;
        this.grpText = grpText;
        this.ivChinaBg = ivChinaBg;
        this.ivIndiaBg = ivIndiaBg;
        this.ivLargeTitle = ivLargeTitle;
        this.leftSpacerView = leftSpacerView;
        this.rightSpacerView = rightSpacerView;
        this.rvList = rvList;
        this.scrollContainer = scrollContainer;
        this.tvContinueTryOn = tvContinueTryOn;
        this.tvLargeDesc = tvLargeDesc;
        this.tvLargeContent = tvLargeContent;
        this.tvLargeFooter = tvLargeFooter;
        this.viewMiddleLine = viewMiddleLine;
        this.viewTopView = viewTopView;
    }

    /**
     * Second form: arguments must follow this parameter list, not the field order. Here the
     * progress view comes second, the middle line third, and the scroll container before the list.
     */
    public ConvertProgressBinding(ConstraintLayout clRoot,
                                  QuateTorConvertProgressBar convertProgressBar,
                                  View viewMiddleLine,
                                  ConstraintLayout clTitle,
                                  CardView grpText,
                                  ConstraintLayout contentLayout,
                                  ImageView ivChinaBg,
                                  ImageView ivIndiaBg,
                                  ImageView ivLargeTitle,
                                  ImageView leftSpacerView,
                                  LottieAnimationView rightSpacerView,
                                  Group grpActionButtons,
                                  ScrollView scrollContainer,
                                  RecyclerView rvList,
                                  TextView tvContinueTryOn,
                                  TextView tvLargeDesc,
                                  TextView tvLargeContent,
                                  TextView tvLargeFooter,
                                  View viewTopView) {
        this.root = clRoot;
        this.convertProgressBar = convertProgressBar;
        this.viewMiddleLine = viewMiddleLine;
        this.clTitle = clTitle;
        this.grpText = grpText;
        this.contentLayout = contentLayout;
        this.ivChinaBg = ivChinaBg;
        this.ivIndiaBg = ivIndiaBg;
        this.ivLargeTitle = ivLargeTitle;
        this.leftSpacerView = leftSpacerView;
        this.rightSpacerView = rightSpacerView;
        this.grpActionButtons = grpActionButtons;
        this.scrollContainer = scrollContainer;
        this.rvList = rvList;
        this.tvContinueTryOn = tvContinueTryOn;
        this.tvLargeDesc = tvLargeDesc;
        this.tvLargeContent = tvLargeContent;
        this.tvLargeFooter = tvLargeFooter;
        this.viewTopView = viewTopView;
    }

    /**
     * Returns the clRoot argument of whichever constructor ran.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
