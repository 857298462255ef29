/*
 * Holds the views of an upload form: a picture upload widget, a video upload widget, three text
 * inputs, a submit button, a preview image, a form layout and a status label. The constructor
 * stores each reference once in a final field. getRoot returns the root ConstraintLayout that
 * contains them. Nothing here reads the inputs or attaches listeners to the button; callers do
 * that through these fields.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

public final class VideoUploadBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final AiMusclePictureUploadWidget pictureUploader;

    public final QuateTorFuncTestVideoUploadView videoUploader;

    public final Button submitButton;

    public final EditText nameInput;

    public final EditText titleInput;

    public final EditText descInput;

    public final ImageView previewImage;

    public final LinearLayoutCompat formLayout;

    public final TextView statusText;

    /**
     * The three EditText parameters sit next to each other in the order name, title, description.
     * Swapping two of them still compiles but sends each input to the wrong field, so callers must
     * keep this order.
     */
    public VideoUploadBinding(ConstraintLayout rootView, AiMusclePictureUploadWidget pictureUploader,
            QuateTorFuncTestVideoUploadView videoUploader, Button submitButton, EditText nameInput,
            EditText titleInput, EditText descInput, ImageView previewImage, LinearLayoutCompat formLayout,
            TextView statusText) {
        this.root = rootView;
        this.pictureUploader = pictureUploader;
        this.videoUploader = videoUploader;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.titleInput = titleInput;
        this.descInput = descInput;
        this.previewImage = previewImage;
        this.formLayout = formLayout;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
