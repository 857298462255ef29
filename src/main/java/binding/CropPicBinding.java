package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Views of the picture crop screen (activity_crop_pic): the picture in a movable PhotoView under
 * the crop frame, the orientation list and the title row.
 */
public final class CropPicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /** Holds the orientation list; hidden for features with a fixed size. */
    @NonNull
    public final ConstraintLayout sizeLayout;
    /** The area drawn into the saved picture. */
    @NonNull
    public final ConstraintLayout cropView;
    @NonNull
    public final ConstraintLayout topTitle;
    /** Sized to the chosen ratio. */
    @NonNull
    public final FrameLayout cropFrame;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final RecyclerView sizeList;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView confirmButton;

    public CropPicBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout sizeLayout,
            @NonNull ConstraintLayout cropView, @NonNull ConstraintLayout topTitle,
            @NonNull FrameLayout cropFrame, @NonNull ImageView closeButton, @NonNull PhotoView photoView,
            @NonNull RecyclerView sizeList, @NonNull TextView sizeText, @NonNull TextView confirmButton) {
        this.rootLayout = rootLayout;
        this.sizeLayout = sizeLayout;
        this.cropView = cropView;
        this.topTitle = topTitle;
        this.cropFrame = cropFrame;
        this.closeButton = closeButton;
        this.photoView = photoView;
        this.sizeList = sizeList;
        this.sizeText = sizeText;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
