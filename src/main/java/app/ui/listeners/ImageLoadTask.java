/*
 * Loads one image into an ImageView for the upload-resource widget and records the same URL as
 * that slot's upload path. The primary URL is used unless it is null or empty, in which case the
 * fallback URL is used, so the displayed image and the recorded path come from the same URL.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.widget.ImageView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

public final class ImageLoadTask implements Runnable {
    public final AiGamePlayUploadResourceWidget widget;
    public final String imageUrl;
    public final ImageView imageView;
    public final String fallbackUrl;
    public final int index;

    public ImageLoadTask(int i, ImageView imageView, AiGamePlayUploadResourceWidget aiGamePlayUploadResourceWidget, String str, String str2) {
        this.widget = aiGamePlayUploadResourceWidget;
        this.imageUrl = str;
        this.imageView = imageView;
        this.fallbackUrl = str2;
        this.index = i;
    }

    @Override
    public void run() {
        // Use the fallback URL when the primary one is empty.
        if (TextUtils.isEmpty(this.imageUrl)) {
            // The loader receives the widget's weak context, 162 dp converted to pixels and the
            // widget's maximum image width as its size arguments.
            ImageLoader.loadInto(this.widget.weakContext, this.imageView, this.fallbackUrl, ScreenUtils.dp2px(162),
                    this.widget.getMaxImgWidth());
            // The index picks the upload slot. For example, index 2 with an empty primary URL
            // records the fallback URL for slot 2.
            this.widget.setUploadPath(this.index, this.fallbackUrl);
            return;
        }
        ImageLoader.loadInto(this.widget.weakContext, this.imageView, this.imageUrl, ScreenUtils.dp2px(162),
                this.widget.getMaxImgWidth());
        this.widget.setUploadPath(this.index, this.imageUrl);
    }
}
