package app.ui.binding;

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

import androidx.viewbinding.ViewBinding;

/**
 * 侧滑裁剪页布局绑定。
 */public final class DrawerCropBinding implements ViewBinding {
     /**
      * Generic View fields let three widget sets share this class. Each constructor fixes variant
      * at 0, 1 or 2, so variant tells which widget types the fields hold.
      */
     public final View firstView;
     public final View fourthView;
     public final View thirdView;
     public final View secondView;
     public final ConstraintLayout rootLayout;
     public final ViewGroup containerView;
     public final int variant;

     /**
      * Variant 0: secondView is a DrawerLayout, thirdView a FrameLayout, containerView a
      * RecyclerView and fourthView a TextView.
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
         this.labelText=labelText;
}

    /**
     * Returns rootLayout for every variant.
     */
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
     * Variant 1: containerView is a RecyclerView, fourthView a HorizontalRecyclerView and
     * thirdView a LottieAnimationView.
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
     * Declared last but, being final, assigned by all three constructors. It is a TextView in
     * every variant.
     */
    public final TextView labelText;
}
