/*
 * Feeds a list of inspiration demo cards, where each card shows either a looping muted video or a
 * still image, and a tap passes the demo to a listener. bindItem only decides the mode and stores
 * the video and cover URLs on the InspirationViewHolder. Playback starts only in
 * autoPlayVisibleVideos, which the caller must invoke to play fully visible rows and release the
 * rest. Players are also released when rows are recycled or detached, and releaseAllPlayers frees
 * every attached row. The holder's state listener swaps the cover overlay in and out as playback
 * starts and stops.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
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

import com.tormetra.baselib.utils.ActivityStack;
import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationVideoAdapter extends BaseRecyclerAdapter<InspirationDemoBean> {

    public Context context;
    public InspirationActionListener listener;

    public interface InspirationActionListener {
        void onUseTemplate(InspirationDemoBean demo);
    }

    public InspirationVideoAdapter(Context context, InspirationActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_spiration_video;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.item_spiration_video, parent, false);
        return new InspirationViewHolder(view);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, InspirationDemoBean item, int position) {
        InspirationViewHolder viewHolder = (InspirationViewHolder) holder;

        String title = TextUtils.isEmpty(item.gameplayName) ? "" : item.gameplayName;
        viewHolder.titleText.setText(title);

        // The check is case-sensitive, so a URL ending in ".MP4" takes the image branch and is
        // loaded as a thumbnail instead of played.
        if (item.compressGameplayVideoUrl.endsWith(".mp4")){
            viewHolder.videoView.setVisibility(View.VISIBLE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
            // 先显示蒙层容器，内部控制封面/按钮
            viewHolder.overlayLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.gameplayCoverUrl)) {
                viewHolder.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ActivityStack.getCurrentActivity(),viewHolder.coverImage,item.gameplayCoverUrl,true);
            }else {
                viewHolder.coverImage.setVisibility(View.GONE);
            }

            String videoUrl = item.compressGameplayVideoUrl;
            String coverUrl = item.gameplayCoverUrl;
            // 这里只缓存URL与封面，播放在 autoPlayVisibleVideos 中进行
            viewHolder.videoUrl = videoUrl;
            viewHolder.coverUrl = coverUrl;
        }else {
            // INVISIBLE rather than GONE keeps the video view's space in the layout while the
            // thumbnail shows.
            viewHolder.videoView.setVisibility(View.INVISIBLE);
            viewHolder.thumbnailView.setVisibility(View.VISIBLE);
            viewHolder.overlayLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(context,viewHolder.thumbnailView, item.compressGameplayVideoUrl,true);
            // 非视频时清空播放URL
            viewHolder.videoUrl = "";
            viewHolder.coverUrl = null;
        }

        // 卡片点击使用模板
        viewHolder.itemView.setOnClickListener(v -> {
            // The lambda captures this bind's item, so a rebound row reports its newest demo.
            listener.onUseTemplate(item);
        });
    }

    /**
     * Holds the card views plus the URLs last stored by bindItem, which the state listener and
     * autoPlayVisibleVideos read at the time they run.
     */
    public static final class InspirationViewHolder extends BaseViewHolder {
        public TextView titleText;
        public ImageView thumbnailView, coverImage;
        public ConstraintLayout overlayLayout;
        public VideoView videoView;
        public String videoUrl;
        public String coverUrl;
        public InspirationViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            coverImage = itemView.findViewById(R.id.iv_cover);
            ImageView ivPlay = itemView.findViewById(R.id.iv_play);
            overlayLayout = itemView.findViewById(R.id.layout_overlay);
            videoView = itemView.findViewById(R.id.video_view);
            
            // 设置ViewHolder为itemView的tag
            itemView.setTag(this);
            
            // The listener reads coverUrl when a state changes, not when it is registered, so it
            // follows whatever bindItem stored last.
            videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == VideoView.STATE_PLAYING) {
                        // 播放后隐藏所有蒙层元素
                        thumbnailView.setVisibility(View.GONE);
                        coverImage.setVisibility(View.GONE);
                        overlayLayout.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(coverUrl) && playState != VideoView.STATE_PAUSED) {
                        overlayLayout.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(ActivityStack.getCurrentActivity(),coverImage,coverUrl,true);
                    }
                }
            });
        }

        // 正在播放时暂停
        public final void pauseIfPlaying() {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    // 播放完全可见 item 的视频，释放不完全可见 item 的播放器
    public final void autoPlayVisibleVideos(RecyclerView recyclerView) {
        recyclerView.getChildCount();

        // 用 findFirstVisibleItemPosition 和 findLastVisibleItemPosition 确定可见的项目
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast assumes a LinearLayoutManager or subclass; a missing manager returns without
        // touching any player.
        if (layoutManager == null) return;

        // These positions include rows that are only partly on screen, which is why each row is
        // tested again below.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // 对每个可见的位置进行处理
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // 通过 LayoutManager 获取视图
            View childView = layoutManager.findViewByPosition(i);
            if (childView == null) continue;

            InspirationViewHolder holder = (InspirationViewHolder) recyclerView.getChildViewHolder(childView);

            Rect rect = new Rect();
            // Both rects are in screen coordinates. For example, a row 400 px tall with 100 px
            // scrolled off gives a childRect height of 300, which differs from 400, so the row
            // counts as not fully visible and is released.
            recyclerView.getGlobalVisibleRect(rect);
            Rect childRect = new Rect();
            // The visible rect is already clipped, so a cut-off row must also show its full size.
            boolean fullyVisible = childView.getGlobalVisibleRect(childRect) && rect.contains(childRect)
                    && childRect.width() == childView.getWidth() && childRect.height() == childView.getHeight();

            if (fullyVisible) {
                // Image cards have an empty videoUrl and are skipped without touching their
                // player.
                if (holder.videoView == null || TextUtils.isEmpty(holder.videoUrl)) {
                    continue;
                }

                // 如果已经在播放，跳过
                if (holder.videoView.isPlaying()) {
                    continue;
                }

                // 检查播放状态
                int currentState = holder.videoView.getCurrentPlayState();
                
                // 如果是暂停状态，直接恢复
                if (currentState == VideoView.STATE_PAUSED) {
                    // Paused players resume from where they stopped instead of reloading the URL.
                    holder.videoView.resume();
                    continue;
                }
                
                // 否则重新设置并播放
                // 出错状态时先释放播放器
                if (currentState == VideoView.STATE_ERROR) {
                    // An errored player is released first, then given its URL again and restarted
                    // below.
                    holder.videoView.release();
                }
                
                // Reached for players in any other state; the video is cropped to fill, muted and
                // looped before start.
                holder.videoView.setUrl(holder.videoUrl);
                holder.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                holder.videoView.setMute(true);
                // 设置循环播放
                holder.videoView.setLooping(true);

                holder.videoView.start();
                
                // 延迟一下再检查播放状态
                holder.videoView.postDelayed(() -> holder.videoView.getCurrentPlayState(), 300);
            } else {
                // 不完全可见时暂停并释放
                holder.pauseIfPlaying();
                // Releasing here means a partly visible row only plays again when a later call
                // finds it fully visible.
                if (holder.videoView != null) {
                    holder.videoView.release();
                }
            }
        }
    }

    // 提供释放所有播放器的方法
    public final void releaseAllPlayers(RecyclerView recyclerView) {
        // Walks only the rows currently attached to the RecyclerView; holders already recycled
        // were released in onViewRecycled.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            InspirationViewHolder holder = (InspirationViewHolder)
                    recyclerView.getChildViewHolder(childView);

            // 先暂停，再释放
            if (holder != null && holder.videoView != null && holder.videoView.isPlaying()) {
                holder.pauseIfPlaying();
            }

            if (holder != null && holder.videoView != null) {
                holder.videoView.release();
            }
        }
    }

    // 当 ViewHolder 即将被回收时暂停并释放
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releasing on recycle means a reused holder starts with no loaded video; playback begins
        // again only through autoPlayVisibleVideos.
        InspirationViewHolder h = (InspirationViewHolder) holder;
        if (h.videoView != null) {
            h.videoView.pause();
            h.videoView.release();
        }
    }
    
    // 当 ViewHolder 从屏幕分离时暂停并释放
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detaching also releases, so a row scrolled off and back on stays still until
        // autoPlayVisibleVideos is called again.
        InspirationViewHolder h = (InspirationViewHolder) holder;
        if (h.videoView != null) {
            h.videoView.pause();
            h.videoView.release();
        }
    }
}
