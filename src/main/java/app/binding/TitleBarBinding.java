/*
 * Wraps the root, a back button, three right-hand buttons and the title of a page title bar. It is
 * built either through constructors that take a layout number or through bind, which finds the
 * five views under an existing root. bind produces layout 2 with a RelativeLayout root, and the
 * fixed constructor produces layout 1. getRoot returns the stored root, cast to ConstraintLayout
 * only for variants 0, 1 and 4.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class TitleBarBinding implements ViewBinding{
    public final int layoutVariant;
    public final TextView titleText;

    public final ViewGroup root;
    public final View rightButtonTwo;
    public final View rightButtonThree;
    public final View rightButtonOne;

    /**
     * Every branch returns the same root; variants 0, 1 and 4 cast it to ConstraintLayout, and the
     * default returns it as given (the RelativeLayout that bind() passes with variant 2).
     */
    public final ViewGroup getRoot() {
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            default:
                return root;
        }
    }

    public final View backButton;

    /**
     * The most general form: any ViewGroup root and any View children, with the layout number
     * unchecked. getRoot throws ClassCastException if variant 0, 1 or 4 is paired with a root that
     * is not a ConstraintLayout.
     */
    public TitleBarBinding(ViewGroup root, View backButton
, View rightButtonOne, View rightButtonTwo, View rightButtonThree, TextView titleText, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.backButton = backButton;
        this.rightButtonOne = rightButtonOne;
        this.rightButtonTwo = rightButtonTwo;
        this.rightButtonThree = rightButtonThree;
        this.titleText = titleText;
    }
    /**
     * Same fields with a ConstraintLayout root and an ImageView back button; here the title comes
     * fifth and rightButtonThree sixth.
     */
    public TitleBarBinding(ConstraintLayout root, ImageView backButton
, View rightButtonOne, View rightButtonTwo, TextView titleText, View rightButtonThree, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.backButton = backButton;
        this.rightButtonOne = rightButtonOne;
        this.rightButtonTwo = rightButtonTwo;
        this.titleText = titleText;
        this.rightButtonThree = rightButtonThree;
    }
    public TitleBarBinding(ConstraintLayout root, LinearLayoutCompat backButton
, LottieAnimationView rightButtonOne, TextView titleText, TextView rightButtonTwo, TextView rightButtonThree){
        layoutVariant = 1;
        this.root = root;
        this.backButton = backButton;
        this.rightButtonOne = rightButtonOne;
        this.titleText = titleText;
        this.rightButtonTwo = rightButtonTwo;
        this.rightButtonThree = rightButtonThree;
    }

    /**
     * Looks up the back button, the three right buttons and the title in that order, and stops at
     * the first one that yields null.
     */
    public static TitleBarBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so when control leaves the labelled block it names
            // the view that failed. For example, with the back button and first right button
            // present but the second missing, the message names page_right_btn2.
            id = R.id.page_back_btn;
            ImageView pageBackBtn = (ImageView) ViewFinder.findChildView(id, rootView);
            if (pageBackBtn != null) {
                id = R.id.page_right_btn1;
                ImageView pageRightBtn1 = (ImageView) ViewFinder.findChildView(id, rootView);
                if (pageRightBtn1 != null) {
                    id = R.id.page_right_btn2;
                    ImageView pageRightBtn2 = (ImageView) ViewFinder.findChildView(id, rootView);
                    if (pageRightBtn2 != null) {
                        id = R.id.page_right_btn3;
                        ImageView pageRightBtn3 = (ImageView) ViewFinder.findChildView(id, rootView);
                        if (pageRightBtn3 != null) {
                            id = R.id.tv_page_title;
                            TextView tvPageTitle = (TextView) ViewFinder.findChildView(id, rootView);
                            if (tvPageTitle != null) {
                                // This call resolves to the ViewGroup constructor, because the
                                // other seven-argument one needs a ConstraintLayout root and a
                                // TextView fifth argument. The root cast throws ClassCastException
                                // if the view is not a RelativeLayout.
                                return new TitleBarBinding((RelativeLayout) rootView, pageBackBtn,
                                        pageRightBtn1, pageRightBtn2, pageRightBtn3, tvPageTitle, 2);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
