/*
 * When FileUtils reports a finished file, posts an AnswerRunnable with code 21 and the file path
 * through the PopCalsaRixPictureUse's cardView, so it runs on that view's UI thread.
 */
package app.callback2;

import com.tormetra.baselib.pop.PopCalsaRixPictureUse;
import com.tormetra.baselib.utils.FileUtils;

import app.tasks.AnswerRunnable;

public final class WishPictureUseCallback implements FileUtils.FileCallback {

    public final PopCalsaRixPictureUse use;

    public WishPictureUseCallback(PopCalsaRixPictureUse use) {
        this.use = use;
    }

    @Override
    public final void onFinished(String filePath) {
        use.cardView.post(new AnswerRunnable(this, 21, filePath));
    }
}
