package cropbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;

/**
 * Views of the goods-trailer picture crop page (activity_ai_goods_trailer_restore): the top bar,
 * the container around the crop view, the crop view, the confirm button (tv_correct_crop) and the
 * hint text (tv_msg).
 */
public final class CropLayoutBinding implements ViewBinding {
    /** Which layout the binding was made for, as the creating screen passes it. */
    public final int bindingType;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final QuateTorTopBarView topBar;

    @NonNull
    public final ConstraintLayout containerView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView msgText;

    public CropLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorTopBarView topBar,
            @NonNull ConstraintLayout containerView, @NonNull CropImageView cropImageView,
            @NonNull TextView confirmButton, @NonNull TextView msgText, int bindingType) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.containerView = containerView;
        this.cropImageView = cropImageView;
        this.confirmButton = confirmButton;
        this.msgText = msgText;
        this.bindingType = bindingType;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
