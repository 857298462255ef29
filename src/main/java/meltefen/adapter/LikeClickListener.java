package meltefen.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;

/**
 * Like tap of a trailer row, the counterpart of FeedbackClickListener: the like icon turns
 * selected, the dislike icon is hidden (which also blocks a later choice) and a like is reported.
 * Ignored in edit mode and once a choice was made.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final ImageView dislikeView;
    public final ImageView likeView;
    public final VideoDetailEntity entity;
    public final TrailerHistoryAdapter owner;

    public LikeClickListener(ImageView dislikeView, ImageView likeView, VideoDetailEntity entity, TrailerHistoryAdapter owner) {
        this.dislikeView = dislikeView;
        this.likeView = likeView;
        this.entity = entity;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.editMode || dislikeView.getVisibility() == View.GONE || likeView.getVisibility() == View.GONE) {
            return;
        }
        likeView.setImageDrawable(owner.context.getDrawable(R.mipmap.home_zan_s));
        likeView.setVisibility(View.VISIBLE);
        dislikeView.setVisibility(View.GONE);
        if (owner.callback != null) {
            ((TrailerHistoryItemCallback) owner.callback).onFeedback(1, entity, "");
        }
    }
}
