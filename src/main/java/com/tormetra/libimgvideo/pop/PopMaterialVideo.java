/*
 * Plays material in the platform VideoView inside a popup built from material_video_play.
 * onViewCreated wires the click listeners and also the prepared and error listeners. onClick
 * pauses or resumes on card taps and pauses before the popup closes.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

import video.AppEnvironment;
import video.VideoPreparedListener;

/**
 * Popup around the platform VideoView. Closing it or using the prompt pauses playback before
 * dismiss().
 */
public class PopMaterialVideo extends BasePopupWindow implements View.OnClickListener {

    public VideoView roundVideoView;
    public ImageView videoImg;
    public TextView usePromptBtn;
    public CardView cardVideo;
    public ImageView closeBtn,playBtn;


    /**
     * Protected, so only subclasses or classes in this package can create it, and it passes a null
     * Context to the base popup.
     */
    protected PopMaterialVideo() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    

    public View onCreateContentView() {
        return createPopupById(R.layout.material_video_play);
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            roundVideoView.pause();
            dismiss();
        } else if (v == usePromptBtn) {
            //采用此提示词
            roundVideoView.pause();
            dismiss();
        }else if(v==cardVideo){
            // Pausing shows playBtn, and starting hides it again.
            if(roundVideoView.isPlaying()){
                playBtn.setVisibility(View.VISIBLE);
                roundVideoView.pause();
            }else{
                playBtn.setVisibility(View.GONE);
                roundVideoView.start();
            }
        }
    }

    @Override
    public void onViewCreated(View v) {
        roundVideoView = v.findViewById(R.id.video_round_view);
        videoImg = v.findViewById(R.id.video_img);
        TextView promptText = v.findViewById(R.id.tv_prompt);
         usePromptBtn = v.findViewById(R.id.use_prompt_btn);//发表此提示词
        cardVideo = v.findViewById(R.id.card_video);
        closeBtn = v.findViewById(R.id.close_btn);
        playBtn = v.findViewById(R.id.play_btn);
        usePromptBtn.setOnClickListener(this);
        cardVideo.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // The prepared listener receives this popup, so it can reach the public view fields.
        roundVideoView.setOnPreparedListener(new VideoPreparedListener(this));
        roundVideoView.setOnErrorListener(new AppEnvironment());
    }
}
