/*
 * Acts as a bitmap load target that places the decoded image into the image view, then has the
 * comparison view re-measure and redraw.
 */
package app.ai.compare

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.tormetra.baselib.widgets.AiComparisonImageView
import target.CustomTarget

class CropPicBinding(val comparisonView: AiComparisonImageView, val imageView: ImageView) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap) {
        imageView.setImageBitmap(resource)
        // requestLayout comes first so that the redraw uses the new image's size.
        comparisonView.requestLayout()
        comparisonView.postInvalidate()
    }


    /**
     * Nothing is done on clear; the last bitmap stays in the view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
