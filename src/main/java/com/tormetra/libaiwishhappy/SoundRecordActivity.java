/*
 * Activity for recording a short voice sample while reading a fetched text aloud, replaying it,
 * and uploading it. initData empties the output directory, edits the shared RecordService config,
 * installs RecordHelper listeners and requests the text. initView wires clicks, LiveData
 * observers, the MediaPlayer, the seek bar and back handling. A click on the start area checks the
 * microphone permission, possibly through a tip popup and a system request, then startRecording
 * launches RecordService while the main-thread handler counts seconds with message 1001 up to ten
 * and then stops the service. Message 1002 refreshes playback progress every 500 ms while playing,
 * and stopMediaPlayer resets everything to the start view.
 */
package com.tormetra.libaiwishhappy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.libaippt.ui.fragment.LoadingObserver;
import com.tormetra.libaiwishhappy.entities.AudioRecordTextEntity;
import com.tormetra.libaiwishhappy.mgr.RecordServiceManager;
import com.tormetra.libaiwishhappy.pop.PopAiAudioRecordGuide;
import com.tormetra.libaiwishhappy.recorder.RecordConfig;
import com.tormetra.libaiwishhappy.recorder.RecordHelper;
import com.tormetra.libaiwishhappy.recorder.RecordService;

import app.dallavo.make.LiveDataObserver;
import app.AppContextHolder;
import app.guide.CompletionDispatcher;
import helpers.ViewFinder;
import app.callback.ResultDispatcher;
import record.RecordDataCallback;
import sound.SoundSizeCallback;
import app.tasks.CallbackHub;
import tasks.DeserializationContext;
import app.ui.binding.EditorPanelHolder;
import app.ai.callback.AiViewModelFactory;
import wish.RandomContentCallback;
import wish.SoundRecordViewModel;
import wish.UploadVoiceCallback;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SoundRecordActivity extends BaseBindActivity<BasePresenter> {

    public SoundRecordViewModel viewModel;//获取朗读文案  上传音频
    /**
     * Read only on upload, for the content form field, so it must hold a result before the listen
     * button is clicked.
     */
    public AudioRecordTextEntity recordEntity;

    public EditorPanelHolder binding;
    public RecordServiceManager recordManager = null;
    /**
     * Created in initView if absent and released in onRelease; every play, pause and progress call
     * in this class dereferences it.
     */
    public MediaPlayer mediaPlayer;
    public File recordedFile = null;
    /**
     * Boxed flag toggled on each play-button click; stopMediaPlayer clears it only when the player
     * was actually playing.
     */
    public Boolean playing = false;
    /**
     * Elapsed recording seconds, reset by startRecording and advanced once per 1001 message.
     */
    public int recordSeconds = 0;
    public PopPermissionTipWindow permissionTipWindow;//录音权限弹窗
    /**
     * Main-looper handler used as a timer: what 1001 ticks the recording counter, what 1002
     * refreshes playback progress; onRelease and stopMediaPlayer remove all its pending messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == 1001) {
                recordSeconds++;
                // Ticks 1 to 9 are zero-padded, e.g. 3 shows "00:03/00:10", and the next tick is
                // queued a second later; tick 10 shows "00:10/00:10", stops the service and queues
                // nothing, so a take is capped at ten ticks.
                if (recordSeconds < 10) {
                    ((TextView) binding.editWidgetTwo).setText("00:0" + recordSeconds + "/00:10");
                    handler.sendEmptyMessageDelayed(1001, 1000);
                } else {
                    ((TextView) binding.editWidgetTwo).setText("00:" + recordSeconds + "/00:10");
                    recordManager.stopRecordService();
                }
            } else if (message.what == 1002) {
                updatePlaybackProgress();
            }
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip popup opened before the system request is closed once the request returns,
        // whatever the result.
        if (null != permissionTipWindow) {
            permissionTipWindow.dismiss();
        }
        // 处理录音权限申请结果
        if (requestCode == 1001) {
            if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                // 权限已授予，开始录音功能
                boolean popFlag = FuncAccessGate.showFuncUsePermPop(new PermissionDeniedCallback(this));
                if (!popFlag) {
                    startRecording();
                }
            } else {
                // Storing the denial makes the next click on the start area use
                // requestPermissionWithMessage instead of the tip popup and system request.
                ConfigPreferences.setStorePermissionRecordDenied();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is also the code given to requestPermissionWithMessage; unlike
        // onRequestPermissionsResult, a still-missing permission is not stored here.
        if (requestCode == 1001) {
            if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                boolean popFlag = FuncAccessGate.showFuncUsePermPop(new PermissionDeniedCallback(this));
                if (!popFlag) {
                    startRecording();
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull final View view) {
        super.onClick(view);
        if (view == binding.layoutTwo) {//录音页 点击 开始录制
            int permissionCheck = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            // -1 equals PackageManager.PERMISSION_DENIED; both branches return after asking, so
            // recording waits for one of the result callbacks.
            if (permissionCheck == -1) {
                boolean mTaskSuccess = ConfigPreferences.getStorePermissionRecordDenied();
                if (!mTaskSuccess) {
                    String content = "“Deep视频生成AI”" + " 想访问您的麦克风权限来录制您的声音，如果您不允许，将无法制作自己的声音";
                    permissionTipWindow = new PopPermissionTipWindow(this, content);
                    permissionTipWindow.showPopupWindow();
                    ActivityCompat.requestPermissions(this, PermissionRequester.RECORD_AUDIO_PERMISSIONS, 1001);
                } else {
                    String content = "请开启手麦克风权限，为您提供录音功能";
                    PermissionRequester.requestPermissionWithMessage(this, content, 1001, null);
                }
                return;
            }
            boolean popFlag = FuncAccessGate.showFuncUsePermPop(new PermissionDeniedCallback(this));
            if (!popFlag) {
                startRecording();
            }
        } else if (view == binding.imageOne) {
            // The flag is flipped after the player call, so a click while playing pauses;
            // updatePlaybackProgress then reschedules itself only if the player is really playing.
            if (playing) {
                mediaPlayer.pause();
                binding.imageOne.setImageResource(R.mipmap.movin_replay_b);
            } else {
                mediaPlayer.start();
                binding.imageOne.setImageResource(R.mipmap.movin_replay_stop);
            }
            playing = !playing;
            updatePlaybackProgress();
        } else if (view == binding.audioWidgetTwo) {//录音结束  点击 重新录制
            // Re-record discards the current take and returns to the start view.
            stopMediaPlayer();
        } else if (view == binding.ttsWidgetTwo) {//录音结束    点击 试听效果
            // On a test device the upload is skipped and the page simply closes.
            if (UserManage.isTestDevice()) {
                finish();
                return;
            }
            // With no recorded file an error toast appears and the recording layout is swapped
            // back for the start layout.
            if (recordedFile == null) {
                Toast.makeText(this, "录音失败，请重新录制", Toast.LENGTH_SHORT).show();
                ((LinearLayout) binding.layoutOne).setVisibility(View.GONE);
                ((LinearLayout) binding.layoutTwo).setVisibility(View.VISIBLE);
                return;
            }
            //上传数据
            SoundRecordViewModel model = viewModel;
            String absolutePath = recordedFile.getAbsolutePath();
            String content = recordEntity.getResult().getContent();
            // The loading flag is raised before the request is queued; the response goes to
            // UploadVoiceCallback, which holds the view model whose LiveData is observed in
            // initView.
            model.loading.postValue(Boolean.TRUE);
            String acsParam = ActivityAndReportHelpers.getAcsParam(AppContextHolder.application);
            File file = new File(absolutePath);
            // The file is sent as a multipart part under its own name, next to the acsparam, app
            // code and read-aloud content fields.
            RequestBody body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            DataService.postEnqueue("https://api.example/papp/ai_video/wish/upload_voice",
                    new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                            .addFormDataPart("appCode", "YOUR_APP_CODE").addFormDataPart("content", content)
                            .addFormDataPart("file", file.getName(), body).build(), new UploadVoiceCallback(model));
        } else if (view == binding.imageTwo) {//关闭按钮  以及 页面返回按钮
            // Close behaves like back: when rootLayout is visible it only resets to the start
            // view, otherwise it ends the page.
            if (binding.rootLayout.getVisibility() == View.VISIBLE) {
                stopMediaPlayer();
            } else {
                finish();
            }
        }
    }


    @Override
    public final void onRelease() {
        // Frees the player, stops any recording service and drops pending timer messages so no
        // tick updates views afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (recordManager != null) {
            recordManager.stopRecordService();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initData() {
        // Each session starts with an empty ai_audio_tone directory; any earlier takes in it are
        // deleted.
        String targetPath = FileUtils.getAppFilesDir(this, "ai_audio_tone") + File.separator;
        FileUtils.deleteRecursively(new File(targetPath));

        recordManager = RecordServiceManager.getInstance();
        recordManager.application = AppContextHolder.application;
        // config is the same object as RecordService.currentConfig, so the sample rate of 16000
        // and encoding of 2 take effect whatever the helper state; the reassignments under state 1
        // store that same object back.
        RecordConfig config = RecordService.currentConfig;
        config.sampleRate = 16000;
        if (RecordHelper.getInstance().state == 1) {
            RecordService.currentConfig = config;
        }
        RecordConfig encodingConfig = RecordService.currentConfig;
        encodingConfig.encoding = 2;
        if (RecordHelper.getInstance().state == 1) {
            RecordService.currentConfig = encodingConfig;
        }
        // From API level 29 the channel config is set to 0.
        if (Build.VERSION.SDK_INT >= 29) {
            RecordService.currentConfig.channelConfig = 0;
        }
        // 输出格式只在录音器状态为 1 时设置
        if (RecordHelper.getInstance().state == 1) {
            RecordService.currentConfig.format = RecordConfig.AudioFormat.WAV;
        }
        RecordService.currentConfig.recordDir = targetPath;//指定输出目录
        // Listeners are set on the RecordHelper singleton; the state and result listeners keep a
        // reference to this activity.
        RecordHelper.getInstance().stateListener = new RecordStateListener(this);
        RecordHelper.getInstance().dataListener = new RecordDataCallback(13);
        RecordHelper.getInstance().resultListener = new DeserializationContext(18, this);
        RecordHelper.getInstance().soundSizeListener = new SoundSizeCallback(11);

        SoundRecordViewModel model = viewModel;
        // Loading is raised, then the read-aloud text is requested; RandomContentCallback reports
        // into the view model, whose contentResult is observed in initView.
        model.loading.postValue(Boolean.TRUE);
        new FormBody.Builder().build();
        DataService.getEnqueue("https://api.example/papp/ai_video/wish/random_content", new RandomContentCallback(model));
    }


    @Override
    public final void initView() {
        ((LinearLayout) binding.layoutTwo).setOnClickListener(this);
        binding.imageOne.setOnClickListener(this);
        ((TextView) binding.audioWidgetTwo).setOnClickListener(this);
        ((TextView) binding.ttsWidgetTwo).setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);

        // initData dereferences viewModel, so it must not run before this assignment.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(SoundRecordViewModel.class);
        viewModel.loading.observe(this, new LoadingObserver(1, this));
        viewModel.contentResult.observe(this, new LiveDataObserver(2, this));
        viewModel.errorMessage.observe(this, new ResultDispatcher(4, this));


        //引导页
        PopAiAudioRecordGuide popAiAudioRecordGuide = new PopAiAudioRecordGuide(this, new CallbackHub(17, this));
        // The guide popup is shown every time the view is set up.
        popAiAudioRecordGuide.showPopupWindow();

        // 确保 MediaPlayer 实例化
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // Completion and prepared events go to helpers holding this activity; the seek bar
        // listener below lets the user move through playback.
        mediaPlayer.setOnCompletionListener(new CompletionDispatcher(3, this));
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        ((SeekBar) binding.pointsView).setOnSeekBarChangeListener(new SeekProgressListener(this));

        /*返回键监听处理*/
        final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.rootLayout.getVisibility() == View.VISIBLE) {
                    stopMediaPlayer();
                } else {
                    finish();
                }
            }
        };

        this.getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_sound_record, null, false);
        // 逐个查找必需的子视图，缺少时抛出异常
        int id;
        // id is set before each lookup, so after a break it still names the first missing view,
        // which is turned into a NullPointerException carrying that resource name.
        missingId:
        {
            id = R.id.cl_sound_record_finish;
            ConstraintLayout clSoundRecordFinish = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clSoundRecordFinish == null) {
                break missingId;
            }
            id = R.id.customProgressBar;
            SeekBar customProgressBar = (SeekBar) ViewFinder.findChildViewById(id, view);
            if (customProgressBar == null) {
                break missingId;
            }
            id = R.id.img_audio_manager;
            ImageView imgAudioManager = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgAudioManager == null) {
                break missingId;
            }
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPageClose == null) {
                break missingId;
            }
            id = R.id.img_person;
            ImageView imgPerson = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPerson == null) {
                break missingId;
            }
            id = R.id.ll_recording;
            LinearLayout llRecording = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llRecording == null) {
                break missingId;
            }
            id = R.id.ll_start_record;
            LinearLayout llStartRecord = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llStartRecord == null) {
                break missingId;
            }
            id = R.id.lottie_head;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_audition;
            TextView tvAudition = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvAudition == null) {
                break missingId;
            }
            id = R.id.tv_bottom_tip;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_handclap;
            TextView tvHandclap = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvHandclap == null) {
                break missingId;
            }
            id = R.id.tv_page_title;
            TextView tvPageTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvPageTitle == null) {
                break missingId;
            }
            id = R.id.tv_raudio_progress_time;
            TextView tvRaudioProgressTime = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRaudioProgressTime == null) {
                break missingId;
            }
            id = R.id.tv_re_record;
            TextView tvReRecord = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvReRecord == null) {
                break missingId;
            }
            id = R.id.tv_read_str;
            TextView tvReadStr = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvReadStr == null) {
                break missingId;
            }
            id = R.id.tv_record_time;
            TextView tvRecordTime = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRecordTime == null) {
                break missingId;
            }
            id = R.id.tv_record_tip;
            TextView tvRecordTip = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRecordTip == null) {
                break missingId;
            }
            id = R.id.tv_submit;
            TextView tvSubmit = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvSubmit == null) {
                break missingId;
            }
            id = R.id.view_audio_play;
            View viewAudioPlay = ViewFinder.findChildViewById(id, view);
            if (viewAudioPlay == null) {
                break missingId;
            }
            id = R.id.view_words_bg;
            ConstraintLayout viewWordsBg = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (viewWordsBg == null) {
                break missingId;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            // The argument order decides which holder field gets which view; the other methods use
            // holder names such as layoutTwo and imageOne, so this mapping decides which widget
            // each click branch reacts to.
            binding = new EditorPanelHolder(root, clSoundRecordFinish, customProgressBar,
                    imgAudioManager, imgPageClose, imgPerson, llRecording, llStartRecord,
                    tvAudition, tvHandclap, tvPageTitle, tvRaudioProgressTime, tvReRecord,
                    tvReadStr, tvRecordTime, tvRecordTip, tvSubmit, viewAudioPlay,
                    viewWordsBg);
            return root;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


    /**
     * Called by re-record, close and back when the finished panel is shown; it never touches the
     * recording service.
     */
    private void stopMediaPlayer() {
        //停止播放  删除录音文件
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playing = false;
        }
        // With recordedFile null, the listen button reports a failed recording until a new file is
        // set.
        recordedFile = null;
        // Removing all messages ends both the record counter and the progress refresh.
        handler.removeCallbacksAndMessages(null);
        ((TextView) binding.editWidgetTwo).setText("00:00/00:10");
        ((TextView) binding.audioWidgetOne).setText("00:00/00:10");
        ((SeekBar) binding.pointsView).setProgress(0);
        binding.imageOne.setImageResource(R.mipmap.movin_replay_b);
        binding.rootLayout.setVisibility(View.GONE);
        ((LinearLayout) binding.layoutOne).setVisibility(View.GONE);
        ((LinearLayout) binding.layoutTwo).setVisibility(View.VISIBLE);
    }

    /**
     * Used as the starting value of recordSeconds.
     */
    public static final int INITIAL_STATE = 0;//初始状态

    /**
     * Switches to the recording layout and starts RecordService with action_type 1 and a target
     * path, then starts the seconds timer.
     */
    public final void startRecording() {
        ((LinearLayout) binding.layoutTwo).setVisibility(View.GONE);
        ((LinearLayout) binding.layoutOne).setVisibility(View.VISIBLE);//录音中
        recordSeconds = INITIAL_STATE;
        RecordServiceManager manager = recordManager;
        // Without an application context no service starts, but the timer below is still
        // scheduled.
        if (manager.application == null) {
            Log.e("\u1149", "未进行初始化");
        } else {
            Log.i("\u1149", "start...");
            Context context = manager.application;
            Intent intent = new Intent(context, RecordService.class);
            intent.putExtra("action_type", 1);
            String recordDir = RecordService.currentConfig.recordDir;
            String recordPath;
            // If the directory cannot be created the intent carries a null path.
            if (!ViewFinder.createDir(recordDir)) {
                Log.e("RecordService", "文件夹创建失败：%s" + recordDir);
                recordPath = null;
            } else {
                // recordDir already ends with a separator from initData, so the path is recordDir,
                // then "record_" with a yyyyMMdd_HH_mm_ss timestamp, then the extension of the
                // configured format, joined without anything between.
                DateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE);
                String fileName = String.format(Locale.getDefault(), "record_%s",
                        format.format(new Date(System.currentTimeMillis())));
                recordPath = String.format(Locale.getDefault(), "%s%s%s", recordDir, fileName,
                        RecordService.currentConfig.format.getExtension());
            }
            intent.putExtra("path", recordPath);
            context.startService(intent);
        }
        // The first tick comes after 1100 ms, later ones every 1000 ms from the handler.
        handler.sendEmptyMessageDelayed(1001, 1100);
    }

    /**
     * Progress and label both use the player's millisecond position, the label as
     * position/duration through formatDuration; rescheduling every 500 ms only while playing means
     * a pause or completion ends the loop.
     */
    public final void updatePlaybackProgress() {
        ((SeekBar) binding.pointsView).setProgress(mediaPlayer.getCurrentPosition());
        ((TextView) binding.audioWidgetOne).setText(ViewFinder.formatDuration(mediaPlayer.getCurrentPosition()) + "/" + ViewFinder.formatDuration(mediaPlayer.getDuration()));
        if (mediaPlayer.isPlaying()) {
            handler.sendEmptyMessageDelayed(1002, 500);
        }
    }


}
