/*
 * Renders each storyboard shot as a card with its still image, its story text and, when a clip is
 * usable, a muted looping video. Which overlay, labels and player appear is decided on each bind
 * from the edit state the storyboard modify manager keeps for the shot's sort number and this
 * adapter's category, together with the entity's status, modify type and video URL. playVideo
 * starts playback and records each started VideoView by adapter position, and onViewRecycled stops
 * and clears the player when a row is recycled.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.ImageEditState;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;

public final class StoryBoardVideoAdapter extends BaseRecyclerAdapter<AiStoryBoardEntity> {
    /**
     * Passed with each shot's sort number to the modify manager, so edit states are looked up per
     * category.
     */
    public final String category;
    public final Context context;
    /**
     * Maps an adapter position to the VideoView that playVideo last started for it.
     */
    public SparseArray<VideoView> videoViews;

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The player belongs to the recycled holder; stopping it and clearing its URI keeps the
        // old clip from playing or loading when the holder is bound to another shot.
        VideoView videoView = ((BaseViewHolder) holder).findViewById(R.id.video_quality_story);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        videoView.setVideoURI(null);
    }

    public final AiStoryBoardEntity getEntityBySort(int sort) {
        AiStoryBoardEntity entity = null;
        for (int i = 0; i < items.size(); i++) {
            entity = items.get(i);
            if (sort == entity.sort) {
                break;
            }
        }
        return entity;
    }

    /**
     * Returns the list index of the first item with this sort, or -1 when none matches.
     */
    public final int getPositionBySort(int sort) {
        for (int i = 0; i < items.size(); i++) {
            AiStoryBoardEntity entity = items.get(i);
            if (sort == entity.sort) {
                return i;
            }
        }
        return -1;
    }

    public StoryBoardVideoAdapter(Context context, String category) {
        super(context);
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        this.category = category;
        videoViews = new SparseArray<>();
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_story_board_video;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, AiStoryBoardEntity entity, int position) {
        ImageView image = holder.findViewById(R.id.image_quality_story);
        CardView cardView = holder.findViewById(R.id.quality_story_card_view);
        VideoView videoView = holder.findViewById(R.id.video_quality_story);
        ImageView loadMaskImage = holder.findViewById(R.id.iv_mask_loading);
        QuateTorCircleBallLoadWidget loadMaskView = holder.findViewById(R.id.loading_view);
        TextView binding = holder.findViewById(R.id.story_text);
        TextView tvChoose = holder.findViewById(R.id.tv_choose);
        View ivGen = holder.findViewById(R.id.iv_gen);
        TextView tvGen = holder.findViewById(R.id.tv_gen);
        TextView tvStartGen = holder.findViewById(R.id.tv_start_gen);
        TextView tvKeepVideo = holder.findViewById(R.id.tv_keep_video);

        // Edit state for this shot, keyed by its sort number and the category; it selects one of
        // the display branches below.
        int modifyState = StoryboardModifyManager.getModifyState(entity.sort, category);
        // Every view is reset to a default first because holders are reused; each branch below
        // changes only what differs from this baseline.
        tvGen.setText(R.string.change_img);
        videoView.setVisibility(View.GONE);
        String imgUrl = entity.imgUrl;
        String videoUrl = entity.videoUrl;

        ivGen.setVisibility(View.VISIBLE);
        tvGen.setVisibility(View.VISIBLE);

        int modifyType = entity.modifyType;
        // hideVideo is true when the video URL is empty or the status is 2 or 3; branches that
        // check it then fall back to the still image.
        boolean gen = entity.status == 2 || entity.status == 3;
        boolean hideVideo = (TextUtils.isEmpty(videoUrl) || gen) || (TextUtils.isEmpty(videoUrl) && modifyType == 2);
        image.setVisibility(View.VISIBLE);
        ImageLoader.downloadAsync(context, image, imgUrl, true);
        tvStartGen.setVisibility(View.GONE);
        tvChoose.setText("AI调整画面");
        // Every state other than the two generating states is handled here; the generating ones go
        // to the final else branch.
        if (modifyState != ImageEditState.Generating.id && modifyState != ImageEditState.KL_Generating.id) {
            if (modifyState == ImageEditState.ChoosePic.id) {
                loadMaskImage.setVisibility(View.VISIBLE);
                loadMaskImage.setImageResource(R.mipmap.select_ai_pic);
                tvChoose.setText("选择生成画面");
                loadMaskView.setVisibility(View.GONE);
            } else if (modifyState == ImageEditState.Adjusted.id || modifyState == ImageEditState.KL_Adjusted.id) {
                loadMaskImage.setVisibility(View.VISIBLE);
                loadMaskImage.setImageResource(R.mipmap.ic_adjusted);
                tvStartGen.setVisibility(View.GONE);
                // Modify type 2 plays the clip over the image and relabels the generate control as
                // regenerate; other types keep the still image.
                if (modifyType == 2) {
                    loadMaskView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    playVideo(cardView, videoView, image, loadMaskView, position, videoUrl);
                    tvGen.setText(R.string.text_regen);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
                // Checked after playVideo, so with an empty URL or status 2 or 3 the video view
                // and spinner are hidden again and the image is shown.
                if (hideVideo) {
                    videoView.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    loadMaskView.setVisibility(View.GONE);
                }
            } else if (StoryboardModifyManager.hasChangeSort(entity.sort, category)) {
                loadMaskImage.setVisibility(View.VISIBLE);
                loadMaskImage.setImageResource(R.mipmap.ic_adjusted);
                tvStartGen.setVisibility(View.GONE);
                if (modifyType == 2) {
                    loadMaskView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    playVideo(cardView, videoView, image, loadMaskView, position, videoUrl);
                    tvGen.setText(R.string.text_regen);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
                if (hideVideo) {
                    videoView.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    loadMaskView.setVisibility(View.GONE);
                }
            } else {
                // Unedited shot: no overlay; the clip plays when a usable video exists, otherwise
                // the still image stays.
                loadMaskImage.setVisibility(View.GONE);
                if (hideVideo) {
                    image.setVisibility(View.VISIBLE);
                    loadMaskView.setVisibility(View.GONE);
                    tvStartGen.setVisibility(View.GONE);
                } else {
                    loadMaskView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    playVideo(cardView, videoView, image, loadMaskView, position, videoUrl);
                }
            }


        } else {
            // Both generating states show the generating overlay and spinner; only KL_Generating
            // also swaps the generate controls for the start-generation label and plays an
            // existing type-2 clip.
            loadMaskImage.setVisibility(View.VISIBLE);
            loadMaskImage.setImageResource(R.mipmap.ic_generating);
            loadMaskView.setVisibility(View.VISIBLE);
            if (modifyState == ImageEditState.KL_Generating.id) {
                tvStartGen.setVisibility(View.VISIBLE);
                ivGen.setVisibility(View.GONE);
                tvGen.setVisibility(View.GONE);
                if (modifyType == 2 && !TextUtils.isEmpty(videoUrl)) {
                    videoView.setVisibility(View.VISIBLE);
                    playVideo(cardView, videoView, image, loadMaskView, position, videoUrl);
                }
            }
        }
        binding.setText(entity.storyboard);
        // The regenerate icon, its label and the keep-video label all go through the base
        // adapter's item click with this entity and position.
        setItemClick(holder, ivGen, entity, position);
        setItemClick(holder, tvGen, entity, position);
        setItemClick(holder, tvKeepVideo, entity, position);
    }

    public final void playVideo(CardView cardView, VideoView videoView, ImageView image, QuateTorCircleBallLoadWidget loadMaskView, int position, String videoUrl) {
        // An empty URL shows an error toast; a URL whose file name part lacks "mp4" returns
        // silently, leaving the spinner and image as the caller set them.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String fileName = FileUtils.getFileNamePart(videoUrl);
            if (!fileName.contains("mp4")) {
                return;
            }
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Restarting on completion makes the clip loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Clips play muted. A square clip is sized to card width by card width; a portrait
                // clip keeps its ratio, e.g. 720x1280 gives 0.5625, so a 600px-wide card yields a
                // 600x1066 video view; a landscape clip keeps its current layout.
                mp.setVolume(0, 0);
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                ViewGroup.LayoutParams viewLayoutParams = videoView.getLayoutParams();
                float v = (float) width / height;
                if(v == 1.0f){
                    viewLayoutParams.width = layoutParams.width;
                    viewLayoutParams.height = layoutParams.width;
                    videoView.setLayoutParams(viewLayoutParams);
                }else{
                    if(width < height){
                        viewLayoutParams.width = layoutParams.width;
                        viewLayoutParams.height = (int)(layoutParams.width /v);
                        videoView.setLayoutParams(viewLayoutParams);
                    }
                }

                // Once prepared, the spinner and still image are hidden so the video shows
                // through.
                loadMaskView.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            }
        });
        videoView.start();
        // Recorded under the adapter position; a later start for the same position replaces the
        // earlier entry.
        videoViews.put(position, videoView);
    }
}
