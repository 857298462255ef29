/*
 * When a file save finishes, posts a UiActionRunnable carrying the blur view, the code 25 and the
 * file path onto that view's UI thread.
 */
package imitation;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorBlurImageView;

import app.ui.listeners.UiActionRunnable;

public final class BlurImageCallback implements FileUtils.FileCallback {

    public final QuateTorBlurImageView blurView;

    public BlurImageCallback(final QuateTorBlurImageView imageView) {
        this.blurView = imageView;
    }

    @Override
    public void onFinished(final String filePath) {
        blurView.post(new UiActionRunnable(blurView, 25, filePath));
    }

}
