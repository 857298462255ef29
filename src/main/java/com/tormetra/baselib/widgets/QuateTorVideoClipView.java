package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.StoryBoardImgBean;

import java.util.ArrayList;
import java.util.List;

import app.ai.compare.VideoClipScrollListener;

/**
 * A horizontal strip of a finished video's storyboard frames, one item per frame, each as wide as
 * its duration times pixelsPerSecond. Scrolling the strip seeks the video (onSeekCallback); while
 * the video plays the strip scrolls along with it.
 */
public class QuateTorVideoClipView extends FrameLayout {

    public final Context context;
    public RecyclerView clipList;
    public final FrameAdapter adapter;
    public float pixelsPerSecond = 100f;
    /** Total horizontal scroll offset of the strip, in px. */
    public int selectedPosition;
    /** Width of one frame cover, in px. */
    public float itemWidth;
    /** Scale of a frame cover against itemWidth. */
    public float scale = 1f;
    /** Length of the whole schedule, in seconds. */
    public int durationSeconds;
    public ClipListener onSeekCallback;

    public QuateTorVideoClipView(Context context) {
        this(context, null);
    }

    public QuateTorVideoClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        itemWidth = 60f * getResources().getDisplayMetrics().density;
        clipList = new RecyclerView(context);
        clipList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Half a screen of padding on each side, so the first and last frames reach the middle.
        int padding = getResources().getDisplayMetrics().widthPixels / 2;
        clipList.setPadding(padding, 0, padding, 0);
        clipList.setClipToPadding(false);
        adapter = new FrameAdapter(this);
        clipList.setAdapter(adapter);
        clipList.addOnScrollListener(new VideoClipScrollListener(this));
        addView(clipList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the schedule's storyboard frames and sums their durations. */
    public void setSchedule(VideoScheduleBean schedule) {
        List<StoryBoardImgBean> frames = schedule.storyboardImgListResps == null
                ? new ArrayList<>() : schedule.storyboardImgListResps;
        // Frame durations are in ms.
        float millis = 0;
        for (StoryBoardImgBean frame : frames) {
            millis += PlaybackStats.parseFloatSafe(frame.duration);
        }
        durationSeconds = (int) (millis / 1000);
        adapter.frames = frames;
        adapter.notifyDataSetChanged();
    }

    public void setOnVideoSeekCallback(ClipListener callback) {
        onSeekCallback = callback;
    }

    /** Stops the strip where it is. */
    public void pauseClip() {
        clipList.stopScroll();
    }

    /** Back to the first frame. */
    public void resetClip() {
        clipList.stopScroll();
        clipList.scrollToPosition(0);
        selectedPosition = 0;
    }

    /** Told the position, in ms, the user scrolled the strip to. */
    public interface ClipListener {
        void onSeek(float position);
    }

    public static final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final QuateTorVideoClipView owner;
        public List<StoryBoardImgBean> frames = new ArrayList<>();

        public FrameAdapter(QuateTorVideoClipView owner) {
            this.owner = owner;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams((int) (owner.itemWidth * owner.scale), ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StoryBoardImgBean frame = frames.get(position);
            // The frame is as wide as its duration on the time scale.
            float seconds = PlaybackStats.parseFloatSafe(frame.duration) / 1000;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = (int) (seconds * owner.pixelsPerSecond);
            holder.itemView.setLayoutParams(lp);
            ImageLoader.load(owner.context, (ImageView) holder.itemView, frame.imgUrl, true);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
