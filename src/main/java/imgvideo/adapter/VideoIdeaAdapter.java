/*
 * Lists inspiration items as rows that can autoplay muted, looping video previews. bindItem loads
 * a cover for each item and stores a video URL on the holder only for .mp4 items.
 * playVisibleVideos then starts, resumes or pauses each row depending on whether it is fully on
 * screen, while pauseVisibleVideos and releaseAllVideos act on every attached row. Rows that leave
 * the window or are recycled are paused and released, so the next playVisibleVideos call on them
 * goes through the setup branch unless they report STATE_PAUSED. Every method casts its rows to
 * VideoHolder.
 */
package imgvideo.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libimgvideo.R;

import java.util.Objects;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppContextHolder;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

//视频灵感列表
public final class VideoIdeaAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    /**
     * Used for item clicks: bindItem passes this adapter to InspirationClickListener.
     */
    public final OnIdeaClickListener listener;

    public VideoIdeaAdapter(FragmentActivity activity, OnIdeaClickListener listener) {
        super(activity);
        this.activity = (Activity) ActivityAndReportHelpers.asContext(activity);
        this.listener = listener;
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // 释放当前视频
        VideoHolder vhc = (VideoHolder) holder;
        // Paused before release when the row leaves the pool; videoView is found in the holder
        // constructor and is null only if the layout has no video_view.
        if (vhc.videoView != null) {
            vhc.videoView.pause();
            vhc.videoView.release();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // 释放当前视频
        VideoHolder vhc = (VideoHolder) holder;
        // Runs when a row scrolls out of the window, so a row that is off screen does not keep its
        // player running.
        if (vhc.videoView != null) {
            Objects.toString(vhc.nameText.getText());
            vhc.videoView.pause();
            vhc.videoView.release();
        }
    }

    /**
     * Pauses every attached row that is playing, however much of it is visible; the cast requires
     * each child to be a VideoHolder.
     */
    public final void pauseVisibleVideos(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoHolder holder = (VideoHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && holder.videoView != null ? holder.videoView.isPlaying() : false) {
                if (holder.videoView != null && holder.videoView.isPlaying()) {
                    // 暂停视频
                    Objects.toString(holder.nameText.getText());
                    holder.videoView.pause();
                }
            }
        }
    }

    /**
     * Releases the player of each attached row without pausing it first; rows that were already
     * recycled were released in onViewRecycled.
     */
    public final void releaseAllVideos(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            VideoHolder holder = (VideoHolder) recyclerView.getChildViewHolder(child);

            if (holder != null) {
                // 释放播放器资源
                if (holder.videoView != null) {
                    holder.videoView.release();
                }
            }
        }
    }


    public final void playVisibleVideos(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; with no
        // layout manager the call does nothing.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // With no items, both positions are NO_POSITION (-1), and findViewByPosition(-1) returns
        // null, so nothing happens.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                VideoHolder holder = (VideoHolder) recyclerView.getChildViewHolder(view);
                // 1. 获取RecyclerView的可见区域
                Rect parentRect = new Rect();
                recyclerView.getGlobalVisibleRect(parentRect);

                // 2. 获取View的可见区域
                Rect childRect = new Rect();
                boolean childVisible = view.getGlobalVisibleRect(childRect);

                // 3. 检查View是否完全包含在RecyclerView内
                // The visible rect is already clipped, so a cut-off view must also show its full size.
                boolean isViewCompletelyVisible = childVisible && parentRect.contains(childRect)
                        && childRect.width() == view.getWidth() && childRect.height() == view.getHeight();
                // Example: a 600 px row that shows only its top 400 px has a clipped childRect of
                // height 400, which differs from getHeight(), so it counts as not fully visible
                // and is paused below if it is playing.
                if (isViewCompletelyVisible) {
                    // Rows bound to a non-.mp4 item have a null videoUrl and are skipped, so only
                    // their cover shows.
                    if (holder.videoView != null && !TextUtils.isEmpty(holder.videoUrl)) {
                        if (!holder.videoView.isPlaying()) {
                            int playState = holder.videoView.getCurrentPlayState();
                            // A paused player keeps its source, so resume continues it; any other
                            // non-playing state, such as after a release, gets a full setup.
                            if (playState == VideoView.STATE_PAUSED) {
                                Objects.toString(holder.nameText.getText());
                                holder.videoView.resume();
                            } else {
                                Objects.toString(holder.nameText.getText());
                                // Releases the errored player first, so setUrl and start begin
                                // from a released player.
                                if (playState == BaseVideoView.STATE_ERROR) {
                                    holder.videoView.release();
                                }
                                // A new controller is built from the current activity on each
                                // setup, and the row's CustomerPlayerView is added to it as a
                                // control component.
                                BaseVideoController controller = new StandardVideoController(
                                        AppContextHolder.getCurrentActivity()
                                );
                                holder.videoView.setVideoController(controller);
                                holder.videoView.setUrl(holder.videoUrl);
                                final CustomerPlayerView layout = holder.playerView;
                                controller.addControlComponent(layout, true);
                                holder.videoView.setScreenScaleType(5);
                                // Previews play muted and keep looping until the row is paused or
                                // released.
                                holder.videoView.setMute(true);
                                holder.videoView.setLooping(true);
                                holder.videoView.start();
                            }
                        } else {
                            Objects.toString(holder.nameText.getText());
                        }
                    } else {
                        TextUtils.isEmpty(holder.videoUrl);
                        Objects.toString(holder.nameText.getText());
                    }
                } else {
                    // Rows that are partly visible or hidden are paused, not released, so when one
                    // becomes fully visible again it takes the resume path.
                    if (holder.videoView != null && holder.videoView.isPlaying()) {
                        Objects.toString(holder.nameText.getText());
                        holder.videoView.pause();
                    }
                }

            }
        }
    }


    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.shu_same_inspiration_item;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overridden so the holder is a VideoHolder, which bindItem and the playback methods cast
        // to; the layout is the same one getLayoutId returns.
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.shu_same_inspiration_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public final void bindItem(@NonNull BaseViewHolder holder, @NonNull Object item, int position) {
        final InspirationListDTO data = (InspirationListDTO) item;
        VideoHolder vh = (VideoHolder) holder;
        vh.nameText.setText(data.inspirationWords);
        // getVideoUrl must not return null here, or endsWith throws NullPointerException.
        if (data.getVideoUrl().endsWith(".mp4")) {
            // For .mp4 items the cover comes from coverImg, and the URL is kept for playback.
            Glide.with(activity)
                    .load(data.coverImg)
                    .apply(new RequestOptions()
                            .transform(new MultiTransformation<>(new CenterCrop()))
                            .placeholder(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                            .error(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(vh.coverImage);

            vh.videoUrl = data.getVideoUrl();
        } else {
            // Other items load coverVideo through Glide as the cover and get a null videoUrl,
            // which clears any URL left by the row's previous item.
            Glide.with(activity)
                    .load(data.coverVideo)
                    .apply(new RequestOptions()
                            .transform(new MultiTransformation<>(new CenterCrop()))
                            .placeholder(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                            .error(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(vh.coverImage);
            vh.videoUrl = null;
        }
        //灵感点击事件处理
        vh.clickView.setOnClickListener(new InspirationClickListener(this, data));
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up its views once and keeps the
     * URL that bindItem sets.
     */
    public static final class VideoHolder extends BaseViewHolder {
        public TextView nameText;
        public RelativeLayout clickView;
        public VideoView videoView;
        public CustomerPlayerView playerView;
        public ImageView coverImage;
        public String videoUrl;

        public VideoHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_material_name);
            clickView = view.findViewById(R.id.click_view);
            playerView = view.findViewById(R.id.dis_frg_cv);
            // The cover is the image owned by the CustomerPlayerView, so the cover Glide loads
            // sits inside the player component.
            coverImage = playerView.coverImage;
            videoView = view.findViewById(R.id.video_view);
            view.setTag(this);
            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    Objects.toString(nameText.getText());
                }
            });
        }
    }

    public interface OnIdeaClickListener {
        void onIdeaClick(InspirationListDTO item);
    }
}
