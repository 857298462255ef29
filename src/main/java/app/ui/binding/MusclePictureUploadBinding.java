/*
 * Bundles the root, an upload container, a top bar, three inputs and a title for the picture
 * upload screen. Two constructors fill the same fields: the first with concrete widget types and
 * variant 0, the second with general views and a variant chosen by the caller. getRoot returns
 * rootLayout in every case.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;

import androidx.viewbinding.ViewBinding;

/**
 * 肌肉图片上传页绑定。
 */public final class MusclePictureUploadBinding implements ViewBinding {
     /**
      * Fields use general View types so that both constructors can fill them. From the first
      * constructor they hold an AiMusclePictureUploadWidget, an QuateTorTopBarView and three
      * EditTexts.
      */
     public final ViewGroup containerGroup;
     public final View topBar;
     public final View firstInput;
     public final View thirdInput;
     public final View secondInput;
     public final int variant;
     public final TextView titleText;
    public final ConstraintLayout rootLayout;

    public MusclePictureUploadBinding(
        ConstraintLayout rootLayout,
        AiMusclePictureUploadWidget containerGroup,
        QuateTorTopBarView topBar,
        EditText firstInput,
        EditText secondInput,
        EditText thirdInput,
        TextView titleText
    ) 
{
    this.variant=0;
     this.rootLayout=rootLayout;
     this.containerGroup=containerGroup;
     this.topBar=topBar;
     this.firstInput=firstInput;
     this.secondInput=secondInput;
     this.thirdInput=thirdInput;
     this.titleText=titleText;
}




    /**
     * Takes titleText before thirdInput, the reverse of the first constructor's order. If both
     * arguments are TextViews, passing them in the first constructor's order still compiles and
     * binds them the wrong way round.
     */
    public MusclePictureUploadBinding(
        ConstraintLayout rootLayout,
        ViewGroup containerGroup,
        View topBar,
        View firstInput,
        View secondInput,
            TextView titleText,
        View thirdInput,
        int variant
    ) {
        // Whatever the caller passes is stored as is.
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.containerGroup = containerGroup;
        this.topBar = topBar;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.titleText = titleText;
        this.thirdInput = thirdInput;
    }

    /**
     * All four branches return rootLayout, so the variant does not affect the root.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
