/*
 * Shows clips as a horizontal strip of cover thumbnails in a RecyclerView, each item as wide as
 * its duration times pixelsPerSecond. MixVideoAdapter binds each MixVideoScheduleEntity by sizing
 * its frame row and tiling frameWidth-wide covers across it, cycling through the entity's timeline
 * list. The last item is stretched by endOffset and given a trailing placeholder. Item widths go
 * into widthCache as they are bound, and scroll events go to a MixVideoClipScrollListener built
 * with this view.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

import adapter.BaseViewHolder;
import adapter.BaseRecyclerAdapter;

import app.ai.compare.MixVideoClipScrollListener;

import app.binding.VideoClipBinding;

public class QuateTorMixVideoClipView extends FrameLayout {

    public final Context context;
    public RecyclerView recyclerView;
    public MixVideoAdapter adapter;
    /**
     * Timeline scale, by default 100 px per second of clip.
     */
    public float pixelsPerSecond = 100f;

    public int selectedPosition;
    public MixVideoClipScrollListener scrollListener;
    public VideoClipBinding binding;
    public List<MontageTaskTimeLine> timeLines;
    public float scrollOffset;
    public float endOffset;
    public OnVideoSeekCallback onVideoSeekCallback;

    public QuateTorMixVideoClipView(Context context) {
        this(context, null);
    }

    public QuateTorMixVideoClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorMixVideoClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Context) PhotoViewListener.getWeakContext(context);

        Handler handler = new Handler(Looper.getMainLooper());

        binding = VideoClipBinding.inflate(LayoutInflater.from(this.context), this);

        final int padding = getResources().getDisplayMetrics().widthPixels / 2;

        recyclerView = (RecyclerView) binding.recyclerViewFrame;

        adapter = new MixVideoAdapter(this);

        TextAndListHelpers.setLinearLayout(0, recyclerView);

        recyclerView.setAdapter(adapter);

        if (null != scrollListener) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        scrollListener = new MixVideoClipScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        addView(binding.getRoot());
    }

    public void setOnVideoSeekCallback(OnVideoSeekCallback callback) {
        onVideoSeekCallback = callback;
    }

    public static final class MixVideoAdapter extends BaseRecyclerAdapter<MixVideoScheduleEntity> {

        public final Context context2;
        /**
         * Pixel width of each bound item, keyed by adapter position; an entry is overwritten when
         * that position binds again.
         */
        public SparseArray<Float> widthCache;
        public final QuateTorMixVideoClipView owner;
        /**
         * Size of one thumbnail cell; while these stay 0, each row gets no frames and zero height.
         */
        public float frameWidth;
        public float frameHeight;

        public MixVideoAdapter(QuateTorMixVideoClipView view) {
            super(view.context);
            this.owner = new WeakReference<>(view).get();
            this.context2 = view.context;

            widthCache = new SparseArray<>();
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.item_ai_box_video_frame_clip_result_layout;
        }

        @Override
        public final void bindItem(BaseViewHolder holder, MixVideoScheduleEntity item, int realPosition) {

            final LinearLayoutCompat linearLayout = holder.getView(R.id.linear_frame_container);
            final View viewPlaceHolder = holder.getView(R.id.view_place_holder);
            final View viewAudioHolder = holder.getView(R.id.view_audio_holder);
            final CardView cardView = holder.getView(R.id.card_script);
            TextView tvContent = (TextView) holder.getView(R.id.tv_script_content);
            tvContent.setText(item.text.replace("\n", ""));

            if (UserManage.isTestDevice()) {
                cardView.setVisibility(LinearLayout.GONE);
            }

            // Clip duration converted from milliseconds to seconds.
            float duration = item.duration / 1000f;

            float end = 0;

            // For the last item, endOffset is added to the duration in seconds, and end becomes
            // endOffset plus one second's worth of pixels. Example: 2500 ms, endOffset 1.5 and 100
            // px/s give width 400 and end 101.5.
            if (realPosition == getItemCount() - 1) {
                end = owner.endOffset;
                duration += end;
                end += owner.pixelsPerSecond;
            }

            float width = owner.pixelsPerSecond * duration;
            // Example: width 250 and frameWidth 80 leave 10 px, so count is 3 and the loop adds 4
            // frames (320 px), the last one running past the row. With frameWidth 0 the remainder
            // and count are NaN, and no frame is added.
            float remainderWidth = width % frameWidth;

            // 按帧宽度计算需要铺满的帧数
            float count = ((width - remainderWidth) / frameWidth);

            ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
            lp.width = (int) width;
            lp.height = (int) frameHeight;

            final List<MontageTaskTimeLine> itemList = item.aiMontageTaskTimelineVOList;
            // Holder views are reused on rebind, so old thumbnails are cleared before new ones are
            // added.
            linearLayout.removeAllViews();
            for (int i = 0; !itemList.isEmpty() && i < (count + 1); i++) {

                // Covers cycle through the timeline list. An empty list adds no frames.
                MontageTaskTimeLine vo = itemList.get(i % itemList.size());

                ImageView imageView = new ImageView(context2);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(context2, imageView, vo.coverUrl, true);

                // -1 is MATCH_PARENT, so each cover fills the row height.
                linearLayout.addView(imageView, new LinearLayout.LayoutParams((int) frameWidth, -1));
            }

            // The trailing placeholder takes the extra width computed above, and the audio holder
            // is set to the 2 dp dimension.
            if (realPosition == getItemCount() - 1) {
                final int audioPadding = getDimensionPx(R.dimen.dp_2);
                viewPlaceHolder.getLayoutParams().width = (int) end;
                viewAudioHolder.getLayoutParams().width = audioPadding;
            }

            // Stores the unrounded float width, not the int given to the layout.
            widthCache.put(realPosition, width);
        }

        /**
         * Each position is its own view type, so a holder is reused only for the same position and
         * the last-item widths never carry over to other items.
         */
        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        /**
         * The middle value is half the screen width in pixels, for example 540 on a display 1080
         * px wide.
         */
        @Override
        public final int[] getItemMargins() {
            final int padding = context2.getResources().getDisplayMetrics().widthPixels / 2;

            return new int[]{0, padding, 0};
        }
    }

    /**
     * Declares no methods, and the stored callback is never called from this class.
     */
    public interface OnVideoSeekCallback {

    }
}
