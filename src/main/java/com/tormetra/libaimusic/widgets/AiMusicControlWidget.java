/*
 * Playback controls for a music screen: the widget inflates its control layout, routes every
 * button and the seek bar back to itself, and plays audio through a shared AudioRecordUtils
 * instance. Playback starts in playMusicEntity or playDetailEntity. Each uses the entity's local
 * file, or first fetches the remote audio into the app's "ai_music" directory, then calls
 * resumePlayback and starts a main-thread runnable that copies the player position to the seek
 * bar. isPlaying, currentMusicId and musicIds are the shared state behind the play/pause toggle
 * and previous/next navigation. Navigation passes the new id to the hosting AiMusicPlayActivity,
 * reached by casting the registered listener.
 */
package com.tormetra.libaimusic.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import app.tasks.ListenerDispatcher;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.MusicManager;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.presenters.MusicPresenter;
import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import java.util.List;

import contracts.PickerOptions;
import databinding.LayoutAiMusicControlBinding;
import listeners.FeedbackListener;
import listeners.MusicIdObserver;

public class AiMusicControlWidget extends FrameLayout implements View.OnClickListener, AiMusicPlaySeekBar.OnSeekBarDragClickListener {
    public LayoutAiMusicControlBinding binding;
    public TextView  tvMakeSame;
    public TextView  tvShare;
    public ImageView imgNextMusic;
    public ImageView imgMusicPlay;
    public ImageView imgMusicDislike;
    public ImageView imgMusicLike;
    public ImageView imgPreviousMusic;
    public AiMusicPlaySeekBar    playSeekBar;
    /**
     * Set only by pausePlayback and resumePlayback; the play button flips it first, then reads the
     * new value to choose between pausing and starting audio.
     */
    public boolean          isPlaying;
    public final AudioRecordUtils audioRecordUtils;
    public final Context          context;
    public TextView             tvDownload;
    /**
     * Built once on first use and then reused, so removeCallbacks in startProgressUpdates and
     * stopProgressUpdates matches the same object.
     */
    public Runnable             progressRunnable;
    public SeekBarDragListener  seekBarDragListener;
    public AiMusicListEntity musicEntity;
    public AiMusicDetailEntity  detailEntity;

    public OnMusicControlListener musicControlListener;

    /**
     * Ordered ids that previous/next step through; it must be set before either button is clicked,
     * because both loops call size() on it.
     */
    public List<Integer> musicIds;

    public int currentMusicId;
    public static final int INITIAL_INDEX = 0;

    public AiMusicPlayViewModel viewModel;
    /**
     * presenter and musicPresenter are used only in the make-same branch for absolute-music
     * entities, so they must be assigned before that path runs.
     */
    public AiMusicTaskViewModel presenter;
    public MusicPresenter       musicPresenter;
    public Handler handler;

    public AiMusicControlWidget(Context context) {
        this(context,null);
    }

    public AiMusicControlWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AiMusicControlWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context         = (Context) PhotoViewListener.getWeakContext(context);
        this.audioRecordUtils=AudioRecordUtils.getInstance(context);
        handler = new Handler(Looper.getMainLooper());
        // The current activity must be a BaseBindActivity. Because the view model comes from that
        // activity's ViewModelProvider, every view in the same activity that asks for
        // AiMusicPlayViewModel gets this same instance.
        BaseBindActivity activity=(BaseBindActivity)AppLifecycleManager.getCurrentActivity();
        viewModel=new ViewModelProvider(activity,new AiMusicViewModelFactory()).get(AiMusicPlayViewModel.class);
        binding= LayoutAiMusicControlBinding.inflate(LayoutInflater.from(this.context),this,false);
        tvDownload=binding.tvDownload;
        tvShare=binding.tvShare;
        tvMakeSame=binding.tvMakeSame;

        imgMusicLike=binding.imgMusicLike;
        imgMusicDislike=binding.imgMusicDislike;
        imgPreviousMusic=binding.imgPreviousMusic;
        imgMusicPlay=binding.imgMusicPlay;
        imgNextMusic=binding.imgNextMusic;
        playSeekBar=binding.aiMusicPlaySeekBar;

        tvDownload.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvMakeSame.setOnClickListener(this);
        imgMusicLike.setOnClickListener(this);
        imgMusicDislike.setOnClickListener(this);
        imgPreviousMusic.setOnClickListener(this);
        imgMusicPlay.setOnClickListener(this);
        imgNextMusic.setOnClickListener(this);
        playSeekBar.setOnSeekBarDragClickListener(this);

        addView(binding.getRoot());
        // One drag listener is created per widget and handed to every playAudioFromPath call
        // below.
        if (seekBarDragListener==null)
        {
            seekBarDragListener=new SeekBarDragListener(AiMusicControlWidget.this,activity);
        }
        Observer<Integer> musicIdObserver=new MusicIdObserver(AiMusicControlWidget.this);
        // The observer is tied to the activity's lifecycle, so it stops receiving pendingId once
        // that activity is destroyed.
        viewModel.pendingId.observe(activity,musicIdObserver);

        PickerOptions pickerOptions=new PickerOptions();

        // AndroidX accepts registerForActivityResult only before the activity reaches STARTED, so
        // the widget must be constructed during the activity's early setup.
        activity.registerForActivityResult(pickerOptions,new ListenerDispatcher(17,this));

        if (UserManage.shouldShowWaterMark()) {

            binding.imgMusicDislike.setVisibility(GONE);
            binding.imgMusicLike.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v==tvMakeSame) {
            PhotoViewListener.getWeakContext(this.context);
            // isMusicFunc ends up true only when both access checks fail, and only then does the
            // make-same path below run.
            boolean isMusicFunc=false;
            if(FuncAccessGate.checkFuncUsable(HomeTab.AI_MUSIC.id)){
                isMusicFunc=false;
            }else if(FuncAccessGate.checkFuncUsable(UserManage.funcIdH)){
                isMusicFunc=false;
            }else {
                isMusicFunc=true;
            }
            if (isMusicFunc)
            {

                BaseBindActivity activity = (BaseBindActivity) AppLifecycleManager.getCurrentActivity();
                AiMusicListEntity entity=MusicProgressManage.getMusicEntity(currentMusicId);
                // When there is no cached entity, or the entity is not absolute music, the screen
                // closes with RESULT_OK, closeType "1" and the current id, so the caller decides
                // what to do next.
                if (entity!=null){
                    activity.showLoading();
                    if (entity.getIsAbsoluteMusic()){
                        // Absolute music starts a new generation from the stored inspiration text,
                        // through one of two presenters depending on the switch.
                        if (UserManage.isTgSwitchOn()){
                            presenter.startIdeaTask(entity.getMusicInspiration());
                        }else {
                            musicPresenter.startGenerate(true,"",1, entity.getMusicInspiration(),"","");
                        }
                    }else {
                        activity.hideLoading();
                        Intent data = new Intent();
                        data.putExtra("closeType", "1");
                        data.putExtra("currentMusicId",currentMusicId);
                        activity.setResult(Activity.RESULT_OK,data);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.anim_ai_music_other_enter, R.anim.anim_ai_music_play_exit);
                    }
                }else {
                    activity.hideLoading();
                    Intent data = new Intent();
                    data.putExtra("closeType", "1");
                    data.putExtra("currentMusicId",currentMusicId);
                    activity.setResult(Activity.RESULT_OK,data);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.anim_ai_music_other_enter, R.anim.anim_ai_music_play_exit);
                }
            }
        }else if(v==tvShare||v==tvDownload){
            // Share and download lead to the same download call. A non-VIP user gets the pay
            // screen and nothing is downloaded.
            if (!UserManage.isVip()) {
                FuncAccessGate.launchVipPay(HomeTab.AI_MUSIC.id);
                return;
            }
            MusicManager.getInstance().downLoadPlayMusic(currentMusicId);
        }else if (v==imgMusicLike){
            viewModel.updateMusicLikeState(currentMusicId,1,2,"");
        }else if (v==imgMusicDislike){
            PopupUtils.showFeedbackWindow(6, new FeedbackListener(this));
        }else if (v==imgPreviousMusic){
            if (ClickUtils.isFastClick(v)){
                return;
            }
            // -1 means "current id not in the list". The == against an int unboxes the list
            // element, so ids are compared by value. For example, with musicIds [7, 9, 12] and
            // current 9, the index is 1; previous moves to 7 and disables itself, because 7 is
            // first. At index 0, or when the id is not found, nothing happens.
            int    currentIndex =INITIAL_INDEX - 1;
            for (int i = 0; i < musicIds.size(); i++){
                if (musicIds.get(i) == currentMusicId){
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex==INITIAL_INDEX - 1||currentIndex==0){

            }else {
                imgPreviousMusic.setEnabled(true);
                imgNextMusic.setEnabled(true);
                if (currentIndex==1){
                    imgPreviousMusic.setEnabled(false);
                    imgNextMusic.setEnabled(true);
                }
                currentMusicId=musicIds.get(currentIndex-1);
                // The old track is stopped and the UI paused before the activity loads the new id,
                // so two tracks never overlap.
                audioRecordUtils.stopAudioPlay();
                pausePlayback();
                if (musicControlListener!=null){
                    AiMusicPlayActivity activity = (AiMusicPlayActivity) musicControlListener;
                    activity.musicId = currentMusicId;
                    activity.loadMusic(currentMusicId);
                }
            }
        }else if (v==imgMusicPlay){
            if (isPlaying) {
                pausePlayback();
            } else{
                resumePlayback();
            }

            // A track already loaded in the player resumes where it stopped. Otherwise playback
            // starts from the remembered entity, and detailEntity takes priority over musicEntity.
            if(isPlaying){
                if (audioRecordUtils!=null){
                    if (audioRecordUtils.getIsAudioPlay()){
                        audioRecordUtils.resumeAudioPlay();
                    }else {
                        if (detailEntity!=null){
                            playDetailEntity(detailEntity);
                        }else if (musicEntity!=null){
                            playMusicEntity(musicEntity);
                        }
                    }
                }
            }else {
                audioRecordUtils.pauseAudioPlay();
            }
        }else if (v==imgNextMusic){
            if (ClickUtils.isFastClick(v)){
                return;
            }
            int    currentIndex =INITIAL_INDEX - 1;
            for (int i = 0; i < musicIds.size(); i++){
                if (musicIds.get(i) == currentMusicId){
                    currentIndex = i;
                    break;
                }
            }
            // Continuing the example [7, 9, 12]: from 9 (index 1, which equals size - 2) next
            // moves to 12 and disables itself. From 12 the index becomes 3, which is at least the
            // size, so only the button states change and the track stays the same.
            if (currentIndex==INITIAL_INDEX - 1){
                return;
            }

            imgPreviousMusic.setEnabled(true);
            imgNextMusic.setEnabled(true);
            if (currentIndex==musicIds.size()-2){
                imgPreviousMusic.setEnabled(true);
                imgNextMusic.setEnabled(false);
            }
            currentIndex=currentIndex+1;
            if (currentIndex>=musicIds.size()){
                imgPreviousMusic.setEnabled(true);
                imgNextMusic.setEnabled(false);
            }else {
                currentMusicId=musicIds.get(currentIndex);
                audioRecordUtils.stopAudioPlay();
                pausePlayback();
                if (musicControlListener!=null){
                    AiMusicPlayActivity activity = (AiMusicPlayActivity) musicControlListener;
                    activity.musicId = currentMusicId;
                    activity.loadMusic(currentMusicId);
                }
            }
        }
    }

    public void setOnMusicControlListener(OnMusicControlListener musicControlListener) {
        this.musicControlListener = musicControlListener;
    }

    /**
     * The runnable reads the player position and passes it to the seek bar, then schedules itself
     * again 10 ms later on the main looper, until stopProgressUpdates removes it.
     */
    public final void startProgressUpdates(){
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    int currentPosition=audioRecordUtils.getCurrentPosition();
                    playSeekBar.updateProgress(currentPosition);
                    handler.postDelayed(this, 10);
                }
            };
        }

        // 启动进度更新
        handler.removeCallbacks(progressRunnable);
        // Removing before posting keeps a single polling chain, even when this method is called
        // again while updates are already running.
        handler.post(progressRunnable);
    }

    /**
     * The pause icon is set and audio is paused through the listener's activity, whose
     * controlWidget also stops the seek-bar polling. Without a listener, only the flag and icon
     * change here.
     */
    public final void pausePlayback(){
        isPlaying = false;
        if (musicControlListener!=null){
            AiMusicPlayActivity activity = (AiMusicPlayActivity) musicControlListener;
            AudioRecordUtils.getInstance(activity).pauseAudioPlay();
            activity.controlWidget.stopProgressUpdates();
        }
        imgMusicPlay.setImageResource(R.mipmap.music_bf_icon);
        handler.post(new UiActionRunnable3(23, this));
    }

    /**
     * Also hides the loading indicator that the play methods show before audio is ready.
     */
    public final void resumePlayback() {
        isPlaying = true;

        imgMusicPlay.setImageResource(R.mipmap.music_zt_icon);
        handler.post(new DeferredActionRunnable(28, this));
        startProgressUpdates();
        BaseBindActivity activity=(BaseBindActivity)AppLifecycleManager.getCurrentActivity();
        activity.hideLoading();

    }

    /**
     * A local file is played at once; otherwise the remote audio is downloaded first. The duration
     * task and progress polling are started right away in both cases, even before an asynchronous
     * download has finished.
     */
    public final void playMusicEntity(AiMusicListEntity entity){
        this.musicEntity=entity;
        BaseBindActivity activity=(BaseBindActivity) AppLifecycleManager.getCurrentActivity();
        activity.showLoading();
        String          localUrl      = entity.getLocalAudioUrl();
        String          audioUrl      = entity.getAudioUrl();
        int             durationInSec = entity.getMusicSecDuration();

        if (!TextUtils.isEmpty(localUrl))
        {
            resumePlayback();
            // If the player already holds a track, it is resumed rather than restarted from the
            // path.
            if (audioRecordUtils.getIsAudioPlay()){
                audioRecordUtils.resumeAudioPlay();
            }else {
                audioRecordUtils.playAudioFromPath(localUrl,seekBarDragListener);
            }
            activity.hideLoading();
        }
        else
        {
            String dir = FileUtils.getAppFilesDir(activity, "ai_music");
            // In this branch the loading indicator stays visible until onFinished calls
            // resumePlayback, which hides it.
            FileUtils.fetchFileAsync(audioUrl, dir, new FileUtils.FileCallback() {
                @Override
                public void onFinished(String filePath) {
                    resumePlayback();

                    if (audioRecordUtils.getIsAudioPlay()){
                        audioRecordUtils.resumeAudioPlay();
                    }else {
                        audioRecordUtils.playAudioFromPath(filePath, seekBarDragListener);
                    }
                }
            });
        }

        handler.post(new androidx.core.content.res.ValueUiTask(durationInSec, this, 6));
        startProgressUpdates();
    }


    /**
     * Works like playMusicEntity but always starts the file from its path, without checking for a
     * paused track. After a download, playback is posted to the UI thread with runOnUiThread.
     */
    public final void playDetailEntity(AiMusicDetailEntity entity){
        this.detailEntity=entity;
        BaseBindActivity activity=(BaseBindActivity) AppLifecycleManager.getCurrentActivity();
        activity.showLoading();
        int    durationInSec=entity.getDuration();
        String localUrl=entity.getAudioFilePath();
        String audioUrl=entity.getAudioUrl();

        if (!TextUtils.isEmpty(localUrl)){
            resumePlayback();
            audioRecordUtils.playAudioFromPath(localUrl,seekBarDragListener);
            activity.hideLoading();
        }else {
            String dir = FileUtils.getAppFilesDir(activity, "ai_music");
            FileUtils.fetchFileAsync(audioUrl, dir, new FileUtils.FileCallback() {
                @Override
                public void onFinished(String filePath) {
                    resumePlayback();
                    activity.runOnUiThread(()->{
                        audioRecordUtils.playAudioFromPath(filePath,seekBarDragListener);
                    });
                }
            });
        }


        handler.post(new androidx.core.content.res.ValueUiTask(durationInSec, this, 6));
        startProgressUpdates();
    }

    public final void stopProgressUpdates(){
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * An empty marker interface. The widget casts every registered listener to
     * AiMusicPlayActivity, so only that activity can be registered.
     */
    public interface OnMusicControlListener{
    }
}
