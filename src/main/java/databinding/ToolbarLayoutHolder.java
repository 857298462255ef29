package databinding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Views of the custom-restore crop page (activity_ai_game_play_custom_restore): the crop panel
 * with its crop view, the close button, the status-bar spacer and the confirm button.
 */
public final class ToolbarLayoutHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout cropManage;
    public final CropImageView cropImageView;
    public final ImageView closeButton;
    public final Space space;
    public final TextView sureButton;

    public ToolbarLayoutHolder(ConstraintLayout root, ConstraintLayout cropManage, CropImageView cropImageView,
                               ImageView closeButton, Space space, TextView sureButton) {
        this.root = root;
        this.cropManage = cropManage;
        this.cropImageView = cropImageView;
        this.closeButton = closeButton;
        this.space = space;
        this.sureButton = sureButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
