package app.binding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Views of the crop screen for the several images of one video (activity_crop_image).
 */
public final class CropImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /** Status bar spacer. */
    @NonNull
    public final Space spaceView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView confirmButton;

    /** Holds the crop view; sized to the image shown. */
    @NonNull
    public final ConstraintLayout cropContainer;

    @NonNull
    public final CropImageView cropImageView;

    /** Thumbnails of the images, one per slot. */
    @NonNull
    public final RecyclerView imageList;

    public CropImageBinding(@NonNull ConstraintLayout rootView, @NonNull Space spaceView,
            @NonNull ImageView closeButton, @NonNull TextView confirmButton,
            @NonNull ConstraintLayout cropContainer, @NonNull CropImageView cropImageView,
            @NonNull RecyclerView imageList) {
        this.rootView = rootView;
        this.spaceView = spaceView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.cropContainer = cropContainer;
        this.cropImageView = cropImageView;
        this.imageList = imageList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
