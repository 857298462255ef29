/*
 * Shows one inspiration as a sized, looping, muted video with a cover image, inside a popup that
 * outside touches cannot close. The calls must come in this order: onViewCreated finds the views,
 * then bindInspiration stores the item, sizes videoView, sets the audio icon and posts the cover
 * and playback work. For .mp4 URLs that posted work calls playMutedVideo, which puts audioOn and
 * the icon into the muted state. onClick then toggles sound and play state or hands the item to
 * callback. onDismiss releases the player.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.AppLifecycleManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tormetra.libimgvideo.R;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.widgets.CustomerPlayerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import listener.OnUsePromptListener;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PopMaterialVideoV2 extends BasePopupWindow implements View.OnClickListener {

    public CustomerPlayerView playerView;
    public RelativeLayout clickLayout;
    public ImageView playIcon;
    public TextView promptText,usePromptBtn;
    public VideoView videoView;
    public CardView videoCard;
    public ImageView closeBtn;
    public ImageView audioImage;
    public boolean audioOn=true;
    public final Context context;
    /**
     * Set by bindInspiration and passed to callback when the use-prompt button is tapped.
     */
    public InspirationListDTO inspirationData;
    public OnUsePromptListener callback;

    public PopMaterialVideoV2(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        // Outside taps and touches are ignored, so only the close and use-prompt buttons close the
        // popup.
        setOutSideDismiss(false);
        
        setOutSideTouchable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.round_video_play);
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            dismiss();
        } else if (v == usePromptBtn) {
            //采用此提示词
            if (callback != null) {
                // callback can be null, and the popup still dismisses.
                callback.applyInspiration(inspirationData);
            }
            dismiss();
        }else if(v==videoCard){
            // Playing leads to showing playIcon and pausing; paused leads to hiding it and
            // starting. clickLayout runs the same toggle. After bindInspiration, videoCard is
            // disabled, so only clickLayout toggles.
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
            // After playMutedVideo, audioOn is false, so the first tap runs this else branch and
            // unmutes with setVolume(1,1).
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
        // Null only if onViewCreated never ran. After release, bindInspiration or playMutedVideo
        // must run again to play.
        if(videoView!=null){
            videoView.release();
        }
    }

    @Override
    public void onViewCreated(View v) {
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
     * Writes to usePromptBtn, not promptText; bindInspiration fills promptText from
     * inspirationWords.
     */
    public void setPromptText(String prompt) {
        usePromptBtn.setText(prompt);
    }

    /**
     * Call this only after onViewCreated has run, because it reads videoView, audioImage, promptText and
     * playerView.
     */
    public void bindInspiration(InspirationListDTO inspiration) {
        this.inspirationData = inspiration;
        // 设置高清视频大小
        ViewGroup.LayoutParams videoSet = videoView.getLayoutParams();
        //屏幕适配
        int screenWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dp2px(54);
        int screenHeight = DimenUtils.dp2px(500);
        // Integer arithmetic, so results are truncated. A 16:9 item (widthRatio 16, heightRatio 9)
        // gives 9*918/16 = 516, below the cap, so the view is 918x516. A widthRatio of 0 throws
        // ArithmeticException here.
        int contentHeight = inspiration.heightRatio * screenWidth / inspiration.widthRatio;

        if(contentHeight > screenHeight) {
            // A tall item is fitted to the height cap instead. At 9:16, contentHeight is 16*918/9
            // = 1632, which is over 1500, so the width becomes 1500*9/16 = 843 and the view is
            // 843x1500.
            screenWidth = screenHeight * inspiration.widthRatio / inspiration.heightRatio;
            videoSet.height = screenHeight;
            videoSet.width = screenWidth;
        }else{
            videoSet.height = contentHeight;
            videoSet.width = screenWidth;
        }

        videoView.setLayoutParams(videoSet);
        // tabType 1 hides the audio toggle. Any other type shows it; playMutedVideo sets the
        // closed icon when playback starts muted.
        if (inspiration.tabType == 1){
            audioImage.setVisibility(View.GONE);
        }else{
            audioImage.setVisibility(View.VISIBLE);
            audioImage.setImageResource(R.mipmap.pay_audio);
        }

        // The funnel step is reported only when the item is a play-game item and the play guide is
        // enabled.
        if (inspiration.isPlayGame && UserManage.isPlayGuideEnabled()) {
            FunnelEventReporter.getInstance().reportFunnelStep(1, FunnelEventReporter.funnelId2094);
        }
        // Posting defers this to the UI thread's queue, after the layout params set above are
        // applied.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                String gaoQingImage = inspiration.coverImg;
                String videoUrl = inspiration.getGaoQingVideoUrl();
                promptText.setText(inspiration.inspirationWords);
                // Disabling the card leaves clickLayout as the only play and pause toggle.
                videoCard.setEnabled(false);
                playIcon.setVisibility(View.GONE);
                // Only URLs ending exactly in ".mp4" play. The check is case-sensitive, and a null
                // URL throws here.
                if (videoUrl.endsWith(".mp4")) {
                    RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(gaoQingImage);
                    RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop()));
                    int placeholder = R.drawable.drawable_313131_placeholder;
                    // Glide center-crops coverImg into the player cover. The same dark placeholder
                    // shows while loading and on error, and all disk caching is enabled.
                    drawableRequestBuilder.apply(requestOptions.placeholder(placeholder).error(placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)).into(playerView.coverImage);
                    try {
                        if(UserManage.isTestDevice()){
                            // Test devices and other devices take the same muted playback path.
                            playMutedVideo(videoUrl);
                        }else{
                            playMutedVideo(videoUrl);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // For a URL that is not .mp4, the URL itself is loaded as the cover image and
                    // no playback starts.
                    RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(videoUrl);
                    RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop()));
                    int placeholder = R.drawable.drawable_313131_placeholder;
                    drawableRequestBuilder.apply(requestOptions.placeholder(placeholder).error(placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)).into(playerView.coverImage);
                }
            }
        });
    }
    
    /**
     * Needs onViewCreated to have run. Exceptions are printed and swallowed; one thrown before
     * audioOn is set leaves the previous sound state and icon in place.
     */
    public void playMutedVideo(String url){
        try {
            BaseVideoController controller = new StandardVideoController(AppLifecycleManager.getCurrentActivity());
            videoView.setVideoController(controller);
            videoView.setUrl(url); //设置视频地址
            controller.addControlComponent(playerView, true);
            //设置视频画面填充模式：
            videoView.setScreenScaleType(5);
            // Playback starts muted, so audioOn and the icon are set to match. The first audio tap
            // therefore calls setVolume(1,1) and shows the sound-on icon.
            videoView.setMute(true);
            audioOn=false;
            audioImage.setImageResource(R.mipmap.pay_audio_close);
            //循环播放
            videoView.setLooping(true);
            //开始播放
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
