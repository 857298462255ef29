/*
 * Glide target that puts a loaded bitmap into one image view and then redraws the comparison view
 * it belongs to; clearing the load puts the placeholder back.
 */
package app.ai.compare;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormetra.baselib.widgets.AiComparisonImageView;

/**
 * Shows a loaded comparison picture in its image view and redraws the comparison view.
 */
public final class ComparisonImageTarget extends CustomTarget<Bitmap> {

    public final AiComparisonImageView view;
    public final ImageView imageView;

    public ComparisonImageTarget(AiComparisonImageView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
        view.invalidate();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Glide may reuse the bitmap once the load is cleared, so the image view drops it here and
        // shows the placeholder instead.
        imageView.setImageDrawable(placeholder);
    }
}
