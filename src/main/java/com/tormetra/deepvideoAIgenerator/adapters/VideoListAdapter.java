/*
 * Shows inspiration items in a RecyclerView, where each row is either a muted, looping video or a
 * still image, chosen by whether the item URL ends in ".mp4". bindItem only stores the video and
 * cover URLs on the holder. Playback is driven from outside by autoPlayVisible, which starts or
 * resumes rows lying fully inside the list and pauses and releases the rest. Each holder's state
 * listener swaps the cover for the video while it plays. Detach, recycle and releaseVideos all
 * release players, so a released row plays again only on a later autoPlayVisible pass.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.Objects;

import com.tormetra.baselib.mgr.ActivityTracker;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listeners.VideoAdapterListener;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class VideoListAdapter extends BaseRecyclerAdapter {

    public VideoAdapterListener li;

    public VideoListAdapter(Activity act, VideoAdapterListener li) {
        super(act);
        this.li = li;
    }

    /**
     * Holds a row's views plus the URLs that playback reads later. An empty videoUrl marks an
     * image row that autoPlayVisible skips.
     */
    public static final class VideoViewHolder extends BaseViewHolder {
        public String videoUrl;
        public String coverUrl; // 视频封面图 URL
        public TextView titleView;
        public ImageView imageView;
        public ImageView coverView;
        public ConstraintLayout videoContainer;
        public VideoView videoView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            ImageView tvKk = itemView.findViewById(R.id.iv_share);
            imageView = itemView.findViewById(R.id.iv_image);
            coverView = itemView.findViewById(R.id.iv_cover);
            videoContainer = itemView.findViewById(R.id.videoContainer);
            videoView = itemView.findViewById(R.id.videoView);
            // Tagging the item view with its holder lets code that holds only the view get back to
            // this holder.
            itemView.setTag(this);

            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == VideoView.STATE_PLAYING) {
                        // 隐藏图片和封面
                        imageView.setVisibility(View.GONE);
                        coverView.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                    } else {
                        // 显示封面
                        if (!TextUtils.isEmpty(coverUrl) && playState != VideoView.STATE_PAUSED) {
                            videoContainer.setVisibility(View.VISIBLE);
                            coverView.setVisibility(View.VISIBLE);
                            ImageLoader.load(ActivityTracker.getCurrentActivity(), coverView, coverUrl, true);
                        }
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {
                    // 可忽略
                }
            });
        }

        /**
         * Only a playing view is paused, and the player is kept, so autoPlayVisible can later
         * resume it from STATE_PAUSED instead of reloading the URL.
         */
        public void pauseVideo() {
            if (videoView != null && videoView.isPlaying()) {
                Objects.toString(titleView.getText());
                videoView.pause();
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the application context rather than the parent's context.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.layout_inspiration_view_item, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object chatItem, int model) {
        InspirationDemoBean temp = (InspirationDemoBean) chatItem;
        VideoViewHolder vHolder = (VideoViewHolder) holder;
        vHolder.titleView.setText(TextUtils.isEmpty(temp.gameplayName) ? "" : temp.gameplayName);
        // The ".mp4" suffix check alone picks video or image, so compressGameplayVideoUrl must not
        // be null. A URL such as "x.MP4" or one with a query string after ".mp4" takes the image
        // branch.
        if (temp.compressGameplayVideoUrl.endsWith(".mp4")) {
            vHolder.videoView.setVisibility(View.VISIBLE);
            vHolder.imageView.setVisibility(View.GONE);
            vHolder.videoContainer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(temp.gameplayCoverUrl)) {
                vHolder.coverView.setVisibility(View.VISIBLE);
                ImageLoader.load(ActivityTracker.getCurrentActivity(), vHolder.coverView, temp.gameplayCoverUrl, true);
            } else {
                vHolder.coverView.setVisibility(View.GONE);
            }
            // Binding starts no playback. These fields are what autoPlayVisible and the state
            // listener read afterwards.
            vHolder.videoUrl = temp.compressGameplayVideoUrl;
            vHolder.coverUrl = temp.gameplayCoverUrl;
        } else {
            vHolder.videoView.setVisibility(View.INVISIBLE);
            vHolder.imageView.setVisibility(View.VISIBLE);
            vHolder.videoContainer.setVisibility(View.GONE);// 可根据实际情况设置图片 URL
            ImageLoader.load(ActivityTracker.getCurrentActivity(), vHolder.imageView, temp.compressGameplayVideoUrl, true);
            // The empty videoUrl makes autoPlayVisible skip this row, and the null coverUrl keeps
            // the state listener from re-showing a cover over the image.
            vHolder.videoUrl = "";
            vHolder.coverUrl = null;
        }
        // A new listener is made on each bind, so a recycled row's click carries the item
        // currently bound.
        vHolder.itemView.setOnClickListener(new InspirationClickListener(this, temp));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The player is released as soon as the row leaves the window, so a row scrolled back in
        // has to be set up again by autoPlayVisible.
        VideoViewHolder vHolder = (VideoViewHolder) holder;
        if (vHolder.videoView != null) {
            Objects.toString(vHolder.titleView.getText());
            vHolder.videoView.pause();
            vHolder.videoView.release();
        }
    }

    /**
     * Requires a LinearLayoutManager and holders that are all VideoViewHolders, or the casts fail.
     * Each pass plays only the rows that are fully visible.
     */
    public void autoPlayVisible(RecyclerView rv) {
        int childCount = rv.getChildCount();
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm == null) return;
        int firstVisibleItem = lm.findFirstVisibleItemPosition();
        int lastVisibleItem = lm.findLastVisibleItemPosition();
        // When no row is visible both positions are -1; that single pass finds no view and is
        // skipped.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View itemView = lm.findViewByPosition(i);
            if (itemView == null) continue;
            VideoViewHolder videoHolder = (VideoViewHolder) rv.getChildViewHolder(itemView);
            Rect rvRect = new Rect();
            rv.getGlobalVisibleRect(rvRect);
            Rect itemRect = new Rect();
            boolean itemVisible = itemView.getGlobalVisibleRect(itemRect);
            // The visible rect is already clipped, so it must also match the row's full size; a
            // row clipped by a single pixel counts as outside.
            if (itemVisible && itemRect.width() == itemView.getWidth()
                    && itemRect.height() == itemView.getHeight() && rvRect.contains(itemRect)) {
                // item 完全在 RecyclerView 内
                // 检查是否已经在播放
                if (videoHolder.videoView == null || TextUtils.isEmpty(videoHolder.videoUrl)) {
                    Objects.toString(videoHolder.titleView.getText());
                    continue;
                }
                // A row that is already playing is not touched, so repeated passes while scrolling
                // do not restart it.
                if (videoHolder.videoView.isPlaying()) {
                    Objects.toString(videoHolder.titleView.getText());
                } else {
                    int curStat = videoHolder.videoView.getCurrentPlayState();
                    if (curStat == VideoView.STATE_PAUSED) {
                        Objects.toString(videoHolder.titleView.getText());
                        // Resuming keeps the paused position instead of reloading the URL.
                        videoHolder.videoView.resume();
                    } else {
                        Objects.toString(videoHolder.titleView.getText());

                        if (curStat == VideoView.STATE_ERROR) {
                            // An errored player is released before the URL is set again, so the
                            // start below begins from a reset player.
                            videoHolder.videoView.release();
                        }

                        // URL, scale type, mute and looping are all set before start so they apply
                        // to this playback.
                        videoHolder.videoView.setUrl(videoHolder.videoUrl);
                        videoHolder.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                        videoHolder.videoView.setMute(true);
                        videoHolder.videoView.setLooping(true);
                        videoHolder.videoView.start();
                        videoHolder.videoView.postDelayed(new PlayerStartRunnable(videoHolder), 300);
                    }
                }
            } else {
                // item 不完全在 RecyclerView 内
                videoHolder.pauseVideo();
                if (videoHolder.videoView != null) {
                    Objects.toString(videoHolder.titleView.getText());
                    videoHolder.videoView.release();
                }
            }
        }
    }

    // 暂停所有正在播放的视频
    public void pausePlayingVideos(RecyclerView rv) {
        // Walks the attached children rather than the visible positions, so partly visible rows
        // are covered too. Players are kept for a later resume.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View childView = rv.getChildAt(i);
            VideoViewHolder childVH = (VideoViewHolder) rv.getChildViewHolder(childView);
            if (childVH != null && (childVH.videoView != null) && childVH.videoView.isPlaying()) {
                childVH.pauseVideo();
            }
        }
    }

    /**
     * Pauses any playing child, then releases every child's player. Rows stay stopped until
     * autoPlayVisible sets their URL again.
     */
    public void releaseVideos(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View childView = rv.getChildAt(i);
            VideoViewHolder childVH = (VideoViewHolder) rv.getChildViewHolder(childView);
            if (childVH != null && childVH.videoView != null && childVH.videoView.isPlaying()) {
                childVH.pauseVideo();
            }
            if (childVH != null && childVH.videoView != null) {
                Objects.toString(childVH.titleView.getText());
                childVH.videoView.release();
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releasing here keeps a player from carrying over when the holder is bound to a different
        // item.
        VideoViewHolder vHolder = (VideoViewHolder) holder;
        if (vHolder.videoView != null) {
            vHolder.videoView.pause();
            vHolder.videoView.release();
        }
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{0, getDimensionPx(R.dimen.dp_16), getDimensionPx(R.dimen.dp_10)};
    }

    @Override
    public int getLayoutId(int model) {
        // Always returns the layout that onCreateViewHolder inflates, whatever the model value.
        return R.layout.layout_inspiration_view_item;
    }
}
