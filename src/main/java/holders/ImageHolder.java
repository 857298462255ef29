package holders;

import android.content.Context;

/**
 * Holds the context an image is loaded with.
 */
public final class ImageHolder {
    public final Context context;

    public ImageHolder(Context context) {
        this.context = context;
    }
}
