/*
 * Binds one of three layouts to a shared set of loosely typed fields, and variant records which
 * constructor filled them: 0 for the drawer form that inflate builds, 1 for the
 * image-and-animation form, 2 for the crop form. Field types are general View or ViewGroup so that
 * each constructor can store its own concrete types. Callers must therefore cast a field to the
 * type its variant put there. inflate finds each required child by id and hands them to the
 * variant 0 constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.HorizontalRecyclerView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tormetra.deepvideoAIgenerator.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

/**
 * 侧滑裁剪页布局绑定。
 */public final class DrawerCropBinding implements ViewBinding {
     public final View firstView;
     public final View fourthView;
     public final View thirdView;
     public final View secondView;
     public final ConstraintLayout rootLayout;
     public final ViewGroup containerView;
     /**
      * Set once per constructor to 0, 1 or 2. getRoot returns rootLayout in every branch, so the
      * value does not change the root.
      */
     public final int variant;

     /**
      * Variant 0: secondView holds a DrawerLayout, thirdView a FrameLayout, containerView a
      * RecyclerView and fourthView a TextView. labelText comes before fourthView and both are
      * TextViews, so swapping them compiles unnoticed.
      */
     public DrawerCropBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout firstView,
        DrawerLayout secondView,
        FrameLayout thirdView,
        RecyclerView containerView,
        TextView labelText,
        TextView fourthView
    ){
    this.variant=0;
     this.rootLayout=rootLayout;
         this.firstView=firstView;
         this.secondView=secondView;
         this.thirdView=thirdView;
         this.containerView=containerView;
         this.fourthView=fourthView;
         // labelText is declared at the end of the class. A final field may be assigned here
         // wherever it is declared.
         this.labelText=labelText;
}

    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Variant 2: containerView is a CropImageView, secondView an QuateTorTopBarView, thirdView a
     * CardView and fourthView an ImageView.
     */
    public DrawerCropBinding(
        ConstraintLayout rootLayout,
        QuateTorTopBarView secondView,
        CardView thirdView,
        ConstraintLayout firstView,
        CropImageView containerView,
        ImageView fourthView,
        TextView labelText
    ) {
        this.variant=2;
        this.rootLayout = rootLayout;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.containerView = containerView;
        this.fourthView = fourthView;
        this.labelText = labelText;
    }

    /**
     * Variant 1: firstView and secondView hold ImageViews, thirdView a Lottie animation,
     * containerView a RecyclerView and fourthView a HorizontalRecyclerView.
     */
    public DrawerCropBinding(
        ConstraintLayout rootLayout,
        ImageView firstView,
        ImageView secondView,
        LottieAnimationView thirdView,
        RecyclerView containerView,
      HorizontalRecyclerView fourthView,
        TextView labelText
    ) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.containerView = containerView;
        this.fourthView = fourthView;
        this.labelText = labelText;
    }

    /**
     * Inflates the chat manage page (activity_ai_chat_manage) as variant 0: the drawer, the chat
     * fragment's container, and the drawer's session list with its new-chat button, title and
     * empty label. Every child is required; the first one not found aborts with an exception
     * naming it.
     */
    public static DrawerCropBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_ai_chat_manage, null, false);
        // Holds the id of the lookup in progress, so when a child is missing the throw below names
        // exactly that id.
        int id;
        // A labelled block: each failed lookup breaks out of it to the throw, and only the path
        // where all six children are found returns.
        missingId:
        {
            id = R.id.btn_new;
            ConstraintLayout newChatView = ViewFinder.findChildViewById(id, rootView);
            if (newChatView == null) break missingId;
            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = ViewFinder.findChildViewById(id, rootView);
            if (drawerLayout == null) break missingId;
            id = R.id.frame_container;
            FrameLayout frameContainer = ViewFinder.findChildViewById(id, rootView);
            if (frameContainer == null) break missingId;
            id = R.id.historyList;
            RecyclerView historyList = ViewFinder.findChildViewById(id, rootView);
            if (historyList == null) break missingId;
            id = R.id.emptyText;
            TextView emptyText = ViewFinder.findChildViewById(id, rootView);
            if (emptyText == null) break missingId;
            id = R.id.tv_title;
            TextView titleText = ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) break missingId;
            // Positional mapping into the variant 0 constructor: btn_new becomes firstView,
            // drawerLayout secondView, frame_container thirdView, historyList containerView,
            // emptyText labelText and tv_title fourthView. The cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new DrawerCropBinding((ConstraintLayout) rootView, newChatView, drawerLayout, frameContainer,
                    historyList, emptyText, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public final TextView labelText;
}
