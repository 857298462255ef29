/*
 * Holds the root and thirteen named child slots of a home screen that comes in five layouts, with
 * one constructor each; each constructor fixes layoutVariant at a value from 0 to 4. Slot types
 * differ so much between layouts that most fields are typed View, primaryControl is typed Object,
 * and root is a ViewGroup. Callers must cast these according to layoutVariant. getRoot hands back
 * the stored root, so the class of the returned object depends on which constructor built it.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.soulView.view.SoulPlanetsView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorVisualizerWidget;
import com.yy.mobile.rollingtextview.RollingTextView;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class PlanetHomeBinding implements ViewBinding{
    public final int layoutVariant;
    /**
     * A ConstraintLayout in layouts 0 to 2, a RelativeLayout in layout 3 and a
     * QuateTorDragListenWidget in layout 4.
     */
    public final ViewGroup root;
    /**
     * Stays a TextView in every layout; layout 4 passes a Button, which is a TextView subclass.
     */
    public final TextView counterText;

    public final View leftPanel;
    public final View secondaryControl;
    public final View overlayA;
    public final View overlayB;
    public final View overlayC;
    public final View contentLayer;
    public final View headerImage;
    public final View footerImage;
    public final View planetsView;
    /**
     * Typed Object because layout 3 passes a TitleBarBinding here, which is not a View. The other
     * layouts pass a CheckBox, an ImageView, a LottieAnimationView or a Button.
     */
    public final Object primaryControl;
    /**
     * titleText and subtitleText are TextViews in layouts 0 to 3 and Buttons in layout 4.
     */
    public final TextView titleText;
    public final TextView subtitleText;


    /**
     * Every branch returns the same root; layouts 0 to 2 cast it to ConstraintLayout, and the
     * default returns it as given (layout 3's RelativeLayout, layout 4's QuateTorDragListenWidget).
     */
    public final ViewGroup getRoot() {
        // Case 2 shares the default branch, so layout 2 gets its root uncast. It is still a
        // ConstraintLayout, because that constructor requires one.
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
            default:
                return root;
        }
    }

    /**
     * Layout 0: planetsView is a LinearLayout here, and primaryControl and secondaryControl are
     * CheckBoxes.
     */
    public PlanetHomeBinding(ConstraintLayout root, ConstraintLayout contentLayer
, CheckBox primaryControl, CheckBox secondaryControl, ImageView headerImage, ImageView footerImage, LinearLayout leftPanel, LinearLayout planetsView, TextView titleText, TextView subtitleText, TextView counterText, View overlayA, View overlayB, View overlayC){
        layoutVariant = 0;
        this.root = root;
        this.contentLayer = contentLayer;
        this.primaryControl = primaryControl;
        this.secondaryControl = secondaryControl;
        this.headerImage = headerImage;
        this.footerImage = footerImage;
        this.leftPanel = leftPanel;
        this.planetsView = planetsView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.overlayA = overlayA;
        this.overlayB = overlayB;
        this.overlayC = overlayC;
    }
    /**
     * Layout 2: every remaining slot is an ImageView or a TextView except planetsView, which is a
     * SoulPlanetsView.
     */
    public PlanetHomeBinding(ConstraintLayout root, ImageView headerImage
, ImageView footerImage, ImageView contentLayer, ImageView primaryControl, ImageView secondaryControl, ImageView leftPanel, SoulPlanetsView planetsView, TextView titleText, TextView subtitleText, TextView counterText, TextView overlayA, TextView overlayB, TextView overlayC){
        layoutVariant = 2;
        this.root = root;
        this.headerImage = headerImage;
        this.footerImage = footerImage;
        this.contentLayer = contentLayer;
        this.primaryControl = primaryControl;
        this.secondaryControl = secondaryControl;
        this.leftPanel = leftPanel;
        this.planetsView = planetsView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.overlayA = overlayA;
        this.overlayB = overlayB;
        this.overlayC = overlayC;
    }
    /**
     * Layout 1: footerImage holds a RecyclerView and secondaryControl a RelativeLayout, and
     * overlayA, the only plain View, comes last in the argument list.
     */
    public PlanetHomeBinding(ConstraintLayout root, QuateTorPointsView contentLayer
, ImageView headerImage, LottieAnimationView primaryControl, LinearLayout leftPanel, LinearLayout planetsView, RelativeLayout secondaryControl, RecyclerView footerImage, TextView titleText, TextView subtitleText, TextView counterText, TextView overlayB, TextView overlayC, View overlayA){
        layoutVariant = 1;
        this.root = root;
        this.contentLayer = contentLayer;
        this.headerImage = headerImage;
        this.primaryControl = primaryControl;
        this.leftPanel = leftPanel;
        this.planetsView = planetsView;
        this.secondaryControl = secondaryControl;
        this.footerImage = footerImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.overlayB = overlayB;
        this.overlayC = overlayC;
        this.overlayA = overlayA;
    }
    /**
     * Layout 3: root is a RelativeLayout, contentLayer a WebView, overlayC a RelativeLayout, and
     * primaryControl a nested TitleBarBinding. The header's own views are therefore reached
     * through that binding rather than through this one.
     */
    public PlanetHomeBinding(RelativeLayout root, LinearLayout leftPanel
, LinearLayout planetsView, WebView contentLayer, TitleBarBinding primaryControl, TextView titleText, TextView subtitleText, TextView counterText, TextView secondaryControl, TextView headerImage, TextView footerImage, TextView overlayA, TextView overlayB, RelativeLayout overlayC){
        layoutVariant = 3;
        this.root = root;
        this.leftPanel = leftPanel;
        this.planetsView = planetsView;
        this.contentLayer = contentLayer;
        this.primaryControl = primaryControl;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.secondaryControl = secondaryControl;
        this.headerImage = headerImage;
        this.footerImage = footerImage;
        this.overlayA = overlayA;
        this.overlayB = overlayB;
        this.overlayC = overlayC;
    }
    /**
     * Layout 4: leftPanel comes before root in the argument list. Most slots are Buttons, with a
     * QuateTorPicStyleSelectWidget, a RollingTextView and a QuateTorVisualizerWidget for
     * contentLayer, overlayB and overlayC.
     */
    public PlanetHomeBinding(LinearLayout leftPanel
, QuateTorDragListenWidget root, QuateTorPicStyleSelectWidget contentLayer, Button primaryControl, Button secondaryControl, Button headerImage, Button footerImage, Button planetsView, Button titleText, Button subtitleText, Button counterText, Button overlayA, RollingTextView overlayB, QuateTorVisualizerWidget overlayC){
        layoutVariant = 4;
        this.leftPanel = leftPanel;
        this.root = root;
        this.contentLayer = contentLayer;
        this.primaryControl = primaryControl;
        this.secondaryControl = secondaryControl;
        this.headerImage = headerImage;
        this.footerImage = footerImage;
        this.planetsView = planetsView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.overlayA = overlayA;
        this.overlayB = overlayB;
        this.overlayC = overlayC;
    }
}
