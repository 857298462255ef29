/*
 * Holds the views of the inspiration-picture screen so the screen can reach them by field. inflate
 * builds the layout with no parent, the constructor looks up each child by id under that root, and
 * getRoot returns the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.deepvideoAIgenerator.R;

/**
 * Views of activity_ai_pic_inspiration (AiPicInspirationActivity): the template's example
 * picture, the back and create buttons, and the error panel with its retry button.
 */
public final class PicInspirationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final ImageView pictureView;
    public final TextView createButton;
    public final View errorLayout;
    public final TextView retryButton;

    /**
     * Each field comes from findViewById on the given root, so a view absent from the layout
     * leaves its field null instead of throwing.
     */
    public PicInspirationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.pictureView = rootView.findViewById(R.id.picture_view);
        this.createButton = rootView.findViewById(R.id.create_button);
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.retryButton = rootView.findViewById(R.id.retry_button);
    }

    public static PicInspirationBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false attaches nothing; the cast needs the
        // layout's root to be a ConstraintLayout or it throws ClassCastException.
        return new PicInspirationBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_ai_pic_inspiration, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
