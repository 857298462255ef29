/*
 * Plays a video in a popup with close and use-prompt buttons, tap-to-pause playback and a mute
 * toggle. Close and use-prompt both only dismiss, and every dismissal releases the player in
 * onDismiss. Taps on the video card or the click area run the same toggle: a playing video pauses
 * and the play icon appears, otherwise the icon hides and playback starts. audioEnabled starts
 * false, so the first audio tap turns sound on.
 */
package com.tormetra.libimgvideo.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;
import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.VideoView;

public class PopTestMaterialVideo extends BasePopupWindow implements View.OnClickListener{

    public ImageView closeBtn;
    public CardView videoCard;
    public TextView usePromptBtn;
    public VideoView videoView;
    public ImageView audioBtn;
    public ImageView playBtn;
    public RelativeLayout clickArea;
    /**
     * Tracks the volume chosen through audioBtn: true after setVolume(1, 1), false after
     * setVolume(0, 0); it changes only when videoView is present.
     */
    public boolean audioEnabled;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected PopTestMaterialVideo() {
        super((android.content.Context) null);
        setContentView(onCreateContentView());
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        TextView tvPrompt = contentView.findViewById(R.id.tv_prompt);
        audioBtn = contentView.findViewById(R.id.img_audio);
        usePromptBtn = contentView.findViewById(R.id.use_prompt_btn);
        videoCard = contentView.findViewById(R.id.card_video);
        closeBtn = contentView.findViewById(R.id.close_btn);
        playBtn = contentView.findViewById(R.id.play_btn);
        clickArea = contentView.findViewById(R.id.click_view);

        usePromptBtn.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        clickArea.setOnClickListener(this);

        videoView = contentView.findViewById(R.id.video_view);
        CustomerPlayerView disFrgCV = contentView.findViewById(R.id.dis_frg_cv);

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.test_round_video_play);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (videoView != null) {
            // Releases the player on every dismissal, so playback stops and its resources are
            // freed when the popup closes.
            videoView.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            dismiss();
        } else if (v == usePromptBtn) {
            dismiss();
        } else if (v == videoCard) {
            // The playing state picks the branch: pause and show the play icon, or hide the icon
            // and start playback.
            if (videoView.isPlaying()) {
                playBtn.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playBtn.setVisibility(View.GONE);
                videoView.start();
            }
        } else if (v == audioBtn) {
            // Each tap flips between muted (0, 0) and full volume (1, 1), swapping the icon to
            // match.
            if (audioEnabled) {
                if (videoView != null) {
                    audioBtn.setImageResource(com.tormetra.baselib.R.mipmap.pay_audio_close);
                    videoView.setVolume(0, 0);
                    audioEnabled = false;
                }
            } else {
                if (videoView != null) {
                    videoView.setVolume(1, 1);
                    audioBtn.setImageResource(com.tormetra.baselib.R.mipmap.pay_audio);
                    audioEnabled = true;
                }
            }

        } else if (v == clickArea) {
            // Same play and pause toggle as the video card branch.
            if (videoView.isPlaying()) {
                playBtn.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                playBtn.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }
}
