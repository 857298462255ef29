package style;

import android.widget.ImageView;

/**
 * The style picker of the photo-dance screen, a list of styles each shown by its first frame.
 */
public final class StyleSelectDialog {

    private StyleSelectDialog() {
    }

    /** One style row: previewImage shows the style's first frame once it is extracted. */
    public static final class StyleSelectListener {
        public final ImageView previewImage;

        public StyleSelectListener(ImageView previewImage) {
            this.previewImage = previewImage;
        }
    }
}
