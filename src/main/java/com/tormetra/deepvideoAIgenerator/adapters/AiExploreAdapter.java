/*
 * Binds each explore card: its texts, a muted looping preview video, and one of two images chosen
 * by the item's function id, a plain first frame or an animated before/after comparison. Extra
 * overlays for the person and music functions are shown or hidden the same way. The video uses two
 * listener classes that share the adapter's main-thread handler. On prepare, one mutes the player
 * and hides the cover image half a second later. The other restarts the video whenever it
 * completes, so the preview loops.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.HomeTab;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.AiComparisonImageView2;
import com.tormetra.deepvideoAIgenerator.R;

public final class AiExploreAdapter extends BaseRecyclerAdapter {
    public final Context context;

    /**
     * Main-looper handler that PreviewPreparedListener borrows, so its delayed hide of the cover
     * image runs on the UI thread.
     */
    public final Handler mainHandler;

    public AiExploreAdapter(FragmentActivity activity) {
        super(activity);
        this.context = (Context) ActivityAndReportHelpers.asContext(activity);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void bindItem(BaseViewHolder viewHolder, Object entry, int position) {
        QuateTorExploreEntity item = (QuateTorExploreEntity) entry;

        // Marks the holder as not recyclable, so RecyclerView keeps this view and its VideoView
        // listeners instead of rebinding it to another position.
        viewHolder.setIsRecyclable(false);

        FrameLayout all_person_view = (FrameLayout) viewHolder.getView(R.id.ll_person_layout);
        VideoView videoView = (VideoView) viewHolder.getView(R.id.videoView);
        ImageView headImage = (ImageView) viewHolder.getView(R.id.iv_video_first_frame);
        TextView title = (TextView) viewHolder.getView(R.id.projectName);
        TextView projectTitle = (TextView) viewHolder.getView(R.id.projectTitle);
        TextView functionName = (TextView) viewHolder.getView(R.id.functionName);
        ImageView ivMusicIc = (ImageView) viewHolder.getView(R.id.iv_music_ic);
        AiComparisonImageView2 pretty_iv_video_first_frame = (AiComparisonImageView2) viewHolder.getView(R.id.pretty_iv_video_first_frame);
        View tv_make_it = (TextView) viewHolder.getView(R.id.tv_make_it);
        projectTitle.setText(item.projectName);
        functionName.setText(item.funcName);
        title.setText(item.explainMessage);
        // The make-it button is hidden on every card, whatever the function.
        tv_make_it.setVisibility(View.GONE);

        // An empty or null explainMessage hides the subtitle line entirely instead of leaving a
        // blank gap.
        if (TextUtils.isEmpty(item.explainMessage)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }

        String funcVideoPath = item.funcVideoPath;

        // Items without a video path get no player setup; only the static image is shown.
        if (!TextUtils.isEmpty(funcVideoPath)) {
            // New listeners are built on every bind and replace any set earlier on this VideoView.
            PreviewPreparedListener previewPreparedListener = new PreviewPreparedListener(this, headImage);
            LoopCompletionListener loopCompletionListener = new LoopCompletionListener(videoView);

            videoView.setVideoPath(funcVideoPath);
            videoView.setOnPreparedListener(previewPreparedListener);
            videoView.setOnCompletionListener(loopCompletionListener);

            // Playback starts only when the view isn't already playing and the device reports a
            // network connection. When offline, the cover image simply stays visible.
            if (!videoView.isPlaying() && PlaybackStats.isNetworkConnected(context)) {
                videoView.start();
            }
        }

        // The picture-enhance function shows the comparison widget over two fixed drawables. Every
        // other function shows the item's own first-frame image.
        if (item.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            headImage.setVisibility(View.GONE);
            pretty_iv_video_first_frame.setVisibility(View.VISIBLE);
            pretty_iv_video_first_frame.setImageResources(R.drawable.menghuandongman, R.drawable.mengduanxiangxiao);
            // the comparison task is created once per view and started after a short delay
            if (pretty_iv_video_first_frame.delayedTask == null) {
                pretty_iv_video_first_frame.delayedTask =
                        new com.google.android.material.datepicker.ComparisonSweepRunnable(pretty_iv_video_first_frame);
            }
            // The widget's own handler runs its sweep task 150 ms after binding.
            Handler comparisonHandler = pretty_iv_video_first_frame.handler;
            com.google.android.material.datepicker.ComparisonSweepRunnable comparisonTask = pretty_iv_video_first_frame.delayedTask;
            comparisonHandler.postDelayed(comparisonTask, 150L);
        } else {
            pretty_iv_video_first_frame.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(item.videoFirstFrame);
        }

        if (item.funcId != HomeTab.AI_PIC_ENHANCE.id) {
            headImage.setVisibility(View.VISIBLE);
            headImage.setImageResource(item.videoFirstFrame);
        }

        // The person overlay needs both the AI_PERSON function and UserManage.isShowGreet() to be
        // true; either being false hides it.
        if (item.funcId == HomeTab.AI_PERSON.id && UserManage.isShowGreet()) {
            all_person_view.setVisibility(View.VISIBLE);
        } else {
            all_person_view.setVisibility(View.GONE);
        }


        // Only the music function shows the note icon.
        if (item.funcId == HomeTab.AI_MUSIC.id) {
            ivMusicIc.setVisibility(View.VISIBLE);
        } else {
            ivMusicIc.setVisibility(View.GONE);
        }

        bindItemClick(viewHolder, item, position);

    }

    /**
     * Returns the position itself, so every row has its own view type, while getLayoutId ignores
     * the type and always inflates item_explore.
     */
    @Override
    public final int getItemViewType(int position) {
        QuateTorExploreEntity item = (QuateTorExploreEntity) items.get(position);
        int function = position;
        return function;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_explore;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Fires once the media is ready. It silences both channels and hides the cover 500 ms later,
     * so the first decoded frames appear before the image goes.
     */
    public static final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
        public final ImageView coverImage;
        public final Handler handler;

        public PreviewPreparedListener(AiExploreAdapter adapter, ImageView headImage) {
            this.coverImage = headImage;
            this.handler = adapter.mainHandler;
        }

        @Override
        public final void onPrepared(MediaPlayer mp) {
            mp.setVolume(0f, 0f);
            handler.postDelayed(() -> coverImage.setVisibility(View.GONE), 500L);
        }
    }

    /**
     * Calls start again on each completion, so the preview repeats without end until the view
     * stops it.
     */
    public static final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
        public final VideoView videoView;

        public LoopCompletionListener(VideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public final void onCompletion(MediaPlayer mp) {
            videoView.start();
        }
    }

}
