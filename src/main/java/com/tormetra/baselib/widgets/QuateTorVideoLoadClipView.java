package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.ai.compare.VideoLoadScrollListener;

/**
 * A horizontal strip of the storyboard frames a video task has produced so far. The frame that
 * sits under the middle of the screen is the selected one (position); its image is handed to the
 * listener to show.
 */
public class QuateTorVideoLoadClipView extends FrameLayout {

    public final Context context;
    public final RecyclerView frameList;
    public final FrameAdapter adapter;
    /** Adapter position of the frame under the middle of the screen. */
    public int position;
    public LoadClipListener listener;

    public QuateTorVideoLoadClipView(Context context) {
        this(context, null);
    }

    public QuateTorVideoLoadClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoLoadClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        frameList = new RecyclerView(context);
        frameList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Half a screen of padding on each side, so every frame can reach the middle.
        int padding = getResources().getDisplayMetrics().widthPixels / 2;
        frameList.setPadding(padding, 0, padding, 0);
        frameList.setClipToPadding(false);
        adapter = new FrameAdapter(context);
        frameList.setAdapter(adapter);
        frameList.addOnScrollListener(new VideoLoadScrollListener(this));
        addView(frameList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScrollSelectListener(LoadClipListener listener) {
        this.listener = listener;
    }

    /** Takes the frames the schedule holds so far. */
    public void update(VideoScheduleBean schedule) {
        adapter.frames = schedule.storyboardImgListResps == null
                ? new ArrayList<>() : new ArrayList<>(schedule.storyboardImgListResps);
    }

    /** Hands the selected frame to the listener. */
    public void update() {
        if (listener != null && position >= 0 && position < adapter.frames.size()) {
            listener.setStoryboardImage(adapter.frames.get(position));
        }
    }

    /** Redraws the strip, shows it and selects the newest frame. */
    public void refresh() {
        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        if (!adapter.frames.isEmpty()) {
            position = adapter.frames.size() - 1;
            frameList.scrollToPosition(position);
            update();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Shows the image of the frame selected in the strip. */
    public interface LoadClipListener {
        void setStoryboardImage(StoryBoardImgBean frame);
    }

    public static final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final Context context;
        public List<StoryBoardImgBean> frames = new ArrayList<>();

        public FrameAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = (int) (60 * parent.getResources().getDisplayMetrics().density);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageLoader.load(context, (ImageView) holder.itemView, frames.get(position).imgUrl, true);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
