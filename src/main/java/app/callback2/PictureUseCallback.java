/*
 * When FileUtils reports a finished file, posts a DispatchRunnable with code 15 and the file path
 * through the pop's cardView, so it runs on that view's UI thread.
 */
package app.callback2;

import com.tormetra.baselib.pop.PopPictureUse;
import com.tormetra.baselib.utils.FileUtils;

import app.tasks.DispatchRunnable;

public final class PictureUseCallback implements FileUtils.FileCallback {

    public final PopPictureUse use;

    public PictureUseCallback(PopPictureUse use) {
        this.use = use;
    }

    @Override
    public final void onFinished(String filePath) {
        use.cardView.post(new DispatchRunnable(this, 15, filePath));
    }
}
