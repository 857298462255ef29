package app.media;

import androidx.media3.common.Timeline;

/**
 * The caller a ForwardingMediaSourceBase prepares one child with: the child's new timelines are
 * handed to the parent under the child's id.
 */
public final class AddOrderPresenter<T> implements MediaSource.MediaSourceCaller {
    public final ForwardingMediaSourceBase<T> owner;
    public final T childId;

    public AddOrderPresenter(ForwardingMediaSourceBase<T> owner, T childId) {
        this.owner = owner;
        this.childId = childId;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        owner.onChildSourceInfoRefreshed(childId, source, timeline);
    }
}
