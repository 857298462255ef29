/*
 * Handles the result of a feedback popup for one trailer history row: a confirmed submission swaps
 * the row's two icons and forwards the entered text to the adapter's callback, and an unconfirmed
 * one changes nothing.
 */
package meltefen.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;

public final class FeedbackListener implements PopFeedbackWindow.OnFeedbackListener {
    public final TrailerHistoryAdapter owner;
    public final ImageView likeView;
    public final ImageView dislikeView;
    public final VideoDetailEntity entity;

    public FeedbackListener(ImageView imageView, ImageView imageView2, VideoDetailEntity videoDetailEntity, TrailerHistoryAdapter adapter) {
        this.owner = adapter;
        this.likeView = imageView;
        this.dislikeView = imageView2;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onSubmit(String content, boolean confirmed) {
        TrailerHistoryAdapter adapter = this.owner;
        ImageView imageView = this.likeView;

        ImageView imageView2 = this.dislikeView;
        VideoDetailEntity videoDetailEntity = this.entity;
        // An unconfirmed submission falls through and leaves both icons and the callback
        // untouched.
        if (confirmed) {
            // The first view gets home_zan and is hidden, and the second gets home_lan_s and is
            // shown. The callback then receives the fixed code 2 with the entity and the text, so
            // adapter.callback must be a TrailerHistoryItemCallback or the cast throws.
            imageView.setImageDrawable(adapter.context.getDrawable(R.mipmap.home_zan));
            imageView.setVisibility(View.GONE);
            imageView2.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.mipmap.home_lan_s));
            imageView2.setVisibility(View.VISIBLE);
            ((TrailerHistoryItemCallback) adapter.callback).onFeedback(2, videoDetailEntity, content);
            return;
        }
        adapter.getClass();
    }
}
