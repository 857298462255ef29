/*
 * Shows a looping inspiration video in a popup that outside touches cannot close. onViewCreated
 * looks up the views and routes their clicks to onClick, which closes the popup, hands
 * inspirationData to callback, toggles play and pause, or toggles sound. playVideo reads videoView
 * and playerView, so it must run after onViewCreated. onDismiss releases videoView, so a popup
 * shown again needs another playVideo call before anything plays.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.AppLifecycleManager;

import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;

import listener.OnUsePromptListener;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PopMaterialHeng16Video extends BasePopupWindow implements View.OnClickListener {

    public CustomerPlayerView playerView;
    public RelativeLayout clickLayout;
    public ImageView playIcon;
    public TextView promptText,usePromptBtn;
    public VideoView videoView;
    public CardView videoCard;
    public ImageView closeBtn;
    public ImageView audioImage;
    /**
     * Tracks the sound state that onClick shows on audioImage. It starts true because nothing in
     * this class mutes the player before the first tap.
     */
    public boolean audioOn=true;
    public final Context context;
    public InspirationListDTO inspirationData;
    /**
     * Can stay null; the use-prompt click then only dismisses.
     */
    public OnUsePromptListener callback;

    public PopMaterialHeng16Video(FragmentActivity context) {
        super(context);
        // The view returned by onCreateContentView is handed to the base class here, before
        // context is assigned.
        setContentView(onCreateContentView());
        this.context = context;
        // With outside dismiss and outside touch both off, the popup closes only through
        // dismiss(), which closeBtn and usePromptBtn call in onClick.
        setOutSideDismiss(false);
        
        setOutSideTouchable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.round_heng_16video_play);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onViewCreated. A click that
        // matches none of them does nothing.
        if (v == closeBtn) {
            dismiss();
        } else if (v == usePromptBtn) {
            //采用此提示词
            if (callback != null) {
                // Passes inspirationData as it stands, which is null unless a caller assigned it.
                callback.applyInspiration(inspirationData);
            }
            dismiss();
        }else if(v==videoCard){
            // A tap while playing shows playIcon and pauses. Otherwise it hides playIcon and
            // starts. clickLayout below runs the same toggle.
            if(videoView.isPlaying()){
                playIcon.setVisibility(View.VISIBLE);
                if(videoView.isPlaying()){
                    videoView.pause();
                }
            }else{
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        }else if(v==audioImage){
            // The first tap mutes with setVolume(0,0) and shows the closed icon. The next tap
            // restores (1,1). If videoView is null, neither the icon nor audioOn changes.
            if(audioOn){
                if(videoView!=null){
                    audioImage.setImageResource(R.mipmap.pay_audio_close);
                    videoView.setVolume(0,0);
                    audioOn=false;
                }
            }else{
                if(videoView!=null){
                    videoView.setVolume(1,1);
                    audioImage.setImageResource(R.mipmap.pay_audio);
                    audioOn=true;
                }
            }
        }else if(v==clickLayout){
            if(videoView.isPlaying()){
                playIcon.setVisibility(View.VISIBLE);
                if(videoView.isPlaying()){
                    videoView.pause();
                }
            }else{
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        }
    }
    @Override
    public void onDismiss() {
        super.onDismiss();
        // videoView is null if onViewCreated never ran. release stops playback for a dismissed popup, and
        // playVideo must run again before anything plays.
        if(videoView!=null){
            videoView.release();
        }
    }

    @Override
    public void onViewCreated(View v) {
        // videoView and playerView are looked up but get no click listener; taps reach playback
        // only through videoCard and clickLayout.
        promptText = v.findViewById(R.id.tv_prompt);
        audioImage = v.findViewById(R.id.img_audio);
        usePromptBtn = v.findViewById(R.id.use_prompt_btn);//发表此提示词
        videoCard = v.findViewById(R.id.card_video);
        closeBtn = v.findViewById(R.id.close_btn);
        playIcon = v.findViewById(R.id.play_btn);
        clickLayout = v.findViewById(R.id.click_view);
        usePromptBtn.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        audioImage.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        videoView = v.findViewById(R.id.video_view);
        playerView=v.findViewById(R.id.dis_frg_cv);
    }
    
    /**
     * Each call builds a new StandardVideoController on the current activity and attaches
     * playerView to it as a control component. Any exception is printed and swallowed, which
     * leaves the popup without playback.
     */
    public void playVideo(String url){
        try {
            BaseVideoController controller = new StandardVideoController(AppLifecycleManager.getCurrentActivity());
            videoView.setVideoController(controller);
            videoView.setUrl(url); //设置视频地址
            controller.addControlComponent(playerView, true);
            //设置视频画面填充模式：
            videoView.setScreenScaleType(5);
            //循环播放
            videoView.setLooping(true);
            //开始播放
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
