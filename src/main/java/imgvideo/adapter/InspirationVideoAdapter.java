/*
 * Binds inspiration items to rows that each hold a cover image and a muted video player, and
 * drives playback from the list's scroll state. bindItem only loads the cover and stores the video
 * URL on the holder. playVisibleVideos, called by the host with the RecyclerView, starts or
 * resumes rows that are wholly on screen and pauses the rest. Holders made in onCreateViewHolder
 * go into a weak set, so releaseAllVideos can release players of both attached and detached rows,
 * while onViewRecycled releases each row as it leaves the screen.
 */
package imgvideo.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libimgvideo.R;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationVideoAdapter extends BaseRecyclerAdapter<InspirationListDTO> {


    /**
     * Context for the Glide cover loads in bindItem; it is the activity passed to the constructor.
     */
    public final Context context31;
    public final InspirationListener listener;
    /**
     * Weakly held set of the holders this adapter created. An entry drops out once its holder is
     * garbage collected, so releaseAllVideos reaches only holders that are still reachable.
     */
    private final Set<InspirationViewHolder> createdHolders = Collections.newSetFromMap(new WeakHashMap<>());

    public InspirationVideoAdapter(final FragmentActivity context, final InspirationListener listener) {
        super(context);
        context31 = context;
        this.listener = listener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast is unchecked, so every holder handed to this adapter must be an
        // InspirationViewHolder. Releasing here frees the player before the holder is pooled and
        // rebound to another item.
        InspirationViewHolder inspirationViewHolder = (InspirationViewHolder) holder;
        if (inspirationViewHolder.videoView != null) {
            // 停止并释放播放器
            inspirationViewHolder.videoView.pause();
            inspirationViewHolder.videoView.release();
        }
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.word_video_shu_same_inspiration_item;
    }

    @Override
    public final void bindItem(final BaseViewHolder baseViewHolder, final InspirationListDTO item, final int position) {
        InspirationViewHolder viewHolder = (InspirationViewHolder) baseViewHolder;
        viewHolder.nameView.setText(item.inspirationWords);
        RequestBuilder<Drawable> drawableImageRequest = Glide.with(context31).load(item.coverImg);
        // The cover is center-cropped, shows the same placeholder while loading and on error, and
        // fades in.
        RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop())
                .placeholder(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                .error(com.tormetra.baselib.R.drawable.drawable_313131_placeholder)
                .dontAnimate();
        drawableImageRequest.apply(imageOptions).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.coverView);
        // Only the URL is stored here. Nothing plays until playVisibleVideos finds this row fully
        // visible.
        viewHolder.videoUrl = item.coverVideo;
        // A new handler is attached on every bind, so a reused row clicks through to its current
        // item.
        viewHolder.clickView.setOnClickListener(new IdeaClickHandler(this, item));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates the same layout that getLayoutId returns, using the application context, and
        // records the holder so releaseAllVideos can reach it even after it is detached.
        InspirationViewHolder created = new InspirationViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.word_video_shu_same_inspiration_item, parent, false));
        createdHolders.add(created);
        return created;
    }

    /**
     * Row holder. coverView is the player component's own cover image, so the Glide cover and the
     * video controller share one view. The holder also stores itself as the row's tag.
     */
    public static final class InspirationViewHolder extends BaseViewHolder {

        public TextView nameView;
        public RelativeLayout clickView;
        public ImageView coverView;
        public CustomerPlayerView playerView;
        public String videoUrl;
        public VideoView videoView;

        public InspirationViewHolder(final View itemView) {
            super(itemView);
            CardView materialView=itemView.findViewById(R.id.material_view);
            nameView = itemView.findViewById(R.id.tv_material_name);
            clickView = itemView.findViewById(R.id.click_view);
            playerView = itemView.findViewById(R.id.dis_frg_cv);
            coverView = playerView.coverImage;
            videoView = itemView.findViewById(R.id.video_view);
            itemView.setTag(this);
        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{};
    }

    public interface InspirationListener {
    }

    // 播放逻辑
    public void playVisibleVideos(final RecyclerView recyclerView) {
        int itemCount = recyclerView.getChildCount();
        // Needs a LinearLayoutManager, since any other manager makes this cast throw. When no
        // manager is set, the scan does nothing.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Walks the positions the layout manager reports as visible, both ends included. With
        // first 2 and last 4, rows 2, 3 and 4 are each either played or paused.
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView == null) {
                continue;
            }
            InspirationViewHolder holder = (InspirationViewHolder) recyclerView.getChildViewHolder(itemView);

            Rect recyclerViewRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerViewRect);

            Rect itemViewRect = new Rect();
            boolean itemVisible = itemView.getGlobalVisibleRect(itemViewRect);
            // A row counts as visible only when its whole visible rectangle lies inside the
            // list's. The visible rectangle is already clipped, so it must also have the row's
            // full size. Partly clipped rows fall to the pause branch.
            if (itemVisible && recyclerViewRect.contains(itemViewRect)
                    && itemViewRect.width() == itemView.getWidth() && itemViewRect.height() == itemView.getHeight()) {
                // 条目完全可见，检查视频状态
                if (holder.videoView != null && !TextUtils.isEmpty(holder.videoUrl)) {
                    if (!holder.videoView.isPlaying()) {
                        // 视频未播放，检查是否暂停状态
                        if (holder.videoView.getCurrentPlayState() == 4) {
                            Objects.toString(holder.nameView.getText());
                            holder.videoView.resume();
                        } else {
                            Objects.toString(holder.nameView.getText());

                            // A new controller is built on the current activity each time this
                            // branch runs. It is set on the video view before the URL, and the
                            // player view joins it before start. Muting and looping make the row
                            // play without sound and repeat.
                            StandardVideoController controller1 = new StandardVideoController(AppLifecycleManager.getCurrentActivity());
                            BaseVideoController controller = controller1;
                            holder.videoView.setVideoController(controller);
                            holder.videoView.setUrl(holder.videoUrl);
                            controller.addControlComponent(holder.playerView, true);
                            holder.videoView.setScreenScaleType(5);


                            holder.videoView.setMute(true);

                            holder.videoView.setLooping(true);

                            holder.videoView.start();

                        }
                    } else {
                        Objects.toString(holder.nameView.getText());
                    }
                } else {
                    TextUtils.isEmpty(holder.videoUrl);
                    Objects.toString(holder.nameView.getText());
                }
            } else {
                // 不可见部分（非完全可见），暂停逻辑
                if (holder.videoView != null && holder.videoView.isPlaying()) {
                    Objects.toString(holder.nameView.getText());
                    holder.videoView.pause();
                }
            }
        }
    }

    // 释放所有视频
    public void releaseAllVideos(final RecyclerView recyclerView) {
        int itemCount = recyclerView.getChildCount();
        // Rows currently attached as children are visited first, then every holder this adapter created.
        for (int i = 0; i < itemCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            InspirationViewHolder holder = (InspirationViewHolder) recyclerView.getChildViewHolder(itemView);
            if (holder != null && holder.videoView != null) {
                holder.videoView.release();
            }
        }
        // Also covers pooled and detached holders still in the weak set; attached rows were
        // already visited above.
        for (InspirationViewHolder created : createdHolders) {
            if (created != null && created.videoView != null) {
                created.videoView.release();
            }
        }
    }
}
