/*
 * Records a video from the device camera with CameraX while a sentence list scrolls alongside it.
 * A record tap starts a Handler countdown (message 1001) that ends by calling toggleRecording. A
 * second Handler tick (message 1002) counts elapsed seconds, shows the finish button after 20 and
 * forces finish after 60. Finishing stops the Recording and shows the re-record and next buttons;
 * next trims videoFile through VideoProcessManage and posts the result path to SwitchRunnable.
 * Every path into camera setup goes through startCamera, which first checks camera and microphone
 * permission and routes requests and their results through code 1003.
 */
package com.tormetra.libaiperson;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.Preconditions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.ListenableFuture;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

import java.io.File;
import java.util.concurrent.Executor;

import ai.person.adapter.ScriptSentenceAdapter;

import databinding.ActivityRecordVideoBinding;

import app.ai.callback.AiViewModelFactory;

import app.guide.SwitchRunnable;

import app.dallavo.make.RecordVideoCheckedListener;
import app.dallavo.make.VideoCaptureResultConsumer;

import app.tasks.LiveDataObserver;

import viewmodel.RecordViewModel;

import app.wellevex.work.Logger;

public class RecordVideoActivity extends BaseBindActivity<BasePresenter> {

    public ActivityRecordVideoBinding binding;
    public RecordViewModel viewModel;
    /** The CameraX video use case, bound with the preview once the camera provider is ready. */
    public VideoCapture<Recorder> valueHolder;
    /**
     * Non-null only while a take is running: toggleRecording sets it on start and clears it on
     * stop, and onRelease clears it as well, so onPause uses it to tell whether a take must be
     * stopped.
     */
    public Recording activeRecording;
    public File videoFile;
    public String saveDir;

    public PopPermissionTipWindow popPermissionTip;
    public boolean flipCamera = false;
    /**
     * The take-video type handed on to DallaVoCorrectActivity; this screen records from the camera,
     * as RecordMeiyanVideoActivity's isFromCamera says for that one.
     */
    public boolean launchParams = true;

    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_STATE = 0;
    public int recordSeconds = 0;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so both ticks and the
     * posted trim result run where the views can be touched; onRelease clears every pending
     * message here.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                // With countdown at 3 the first message shows 3, then 2 and 1 a second apart; the
                // fourth shows 0, drops it to -1 and starts recording about three seconds after
                // the tap.
                binding.tvCountDown.setText(countdown + "");
                countdown--;
                if (countdown < 0) {
                    binding.tvCountDown.setVisibility(View.GONE);
                    binding.tvNormalRecord.setVisibility(View.GONE);
                    toggleRecording();

                    RecyclerView rvTipList;
                    rvTipList = binding.rvTipList;
                    // Scrolls the sentence list through its whole range, less dp_110, at a steady
                    // pace over 20 seconds, matching the 20-second point where the finish button
                    // appears.
                    rvTipList.smoothScrollBy(
                            0,
                            rvTipList.computeVerticalScrollRange() - getResources().getDimensionPixelSize(R.dimen.dp_110)
                            , new LinearInterpolator(),
                            20 * 1000);

                    // Resetting here lets the next record or re-record tap count down from 3
                    // again.
                    countdown = 3;
                } else {
                    handler.sendEmptyMessageDelayed(1001, 1000);
                }
            } else if (msg.what == 1002) {
                // The tick that shows 20 raises the count to 21 and reveals the finish button; the
                // tick that shows 60 raises it to 61 and clicks finish instead of scheduling
                // another tick.
                binding.tvRecordTimeShow.setText(PlaybackStats.formatTime(recordSeconds));
                recordSeconds++;
                if (recordSeconds > 20) {
                    binding.buttonOverRecord.setVisibility(View.VISIBLE);
                }
                if (recordSeconds > 60) {
                    binding.buttonOverRecord.performClick();
                } else {
                    handler.sendEmptyMessageDelayed(1002, 1000);
                }
            }
            return false;
        }
    });

    public int countdown = 3;

    public ScriptSentenceAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code startCamera hands to both permission paths, so returning here
        // restarts camera setup once both camera and microphone are granted.
        if (requestCode == 1003) {
            boolean authorized = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (authorized) {
                startCamera();
            }
        }
    }


    @Override
    public final View createContentView() {
        binding = ActivityRecordVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initData() {
        // Relies on viewModel, which initView assigns, so it must run after initView.
        showLoading();
        viewModel.prepare();
        startCamera();
    }

    @Override
    public final void initView() {
        ScreenUtils.setFullScreen(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.viewStatusBar.getLayoutParams();
        // Sizes the placeholder view to the status bar height so content stays below the bar in
        // full-screen mode.
        layoutParams.height = statusBarHeight;

        FunnelEventReporter.getInstance();

        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(RecordViewModel.class);
        viewModel.resultLiveData.observe(this, new LiveDataObserver(3, this));

        binding.rvTipList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ScriptSentenceAdapter(this);
        binding.rvTipList.setAdapter(adapter);

        binding.imgFinsih.setOnClickListener(this);
        binding.imgFlipCamera.setOnClickListener(this);
        binding.buttonRecord.setOnClickListener(this);
        binding.clHideContentLayout.setOnClickListener(this);
        binding.clUnfoldContentLayout.setOnClickListener(this);
        binding.buttonOverRecord.setOnClickListener(this);
        binding.tvReRecord.setOnClickListener(this);
        binding.tvRecordNext.setOnClickListener(this);

        saveDir = FileUtils.getAppFilesDir(this, "ai_koubo");

        binding.cbOpenSpecialEffects.setOnCheckedChangeListener(new RecordVideoCheckedListener(this));

        File specialFile = new File(FileUtils.getAppFilesDir(this, "ai_koubo_pic") + File.separator + "effict_happynewyear.png");
        // The effects checkbox is shown and pre-checked only when the effect image exists on disk
        // and UserManage.isShowGreet() is true; otherwise both views stay hidden.
        if (specialFile.exists() && UserManage.isShowGreet()) {
            binding.imgSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setChecked(true);
        } else {
            binding.imgSpecialEffects.setVisibility(View.GONE);
            binding.cbOpenSpecialEffects.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.buttonRecord) {
            boolean noPermission =
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                            || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
            // Without either permission the tap only starts the permission flow in startCamera; no
            // countdown begins.
            if (noPermission) {
                startCamera();
                return;
            }

            // When this returns true, starting is left to the callback passed in, which runs the
            // same two steps as the lines below.
            if (FuncAccessGate.showFuncUsePermPop(
                    () -> {
                        setRecordingUi(true);
                        handler.sendEmptyMessage(1001);
                    })) {
                return;
            }

            setRecordingUi(true);
            handler.sendEmptyMessage(1001);
        } else if (v == binding.buttonOverRecord) {
            // Stops the running take and the seconds tick together, so the displayed time freezes
            // at the stop.
            toggleRecording();
            handler.removeMessages(1002);

            binding.buttonOverRecord.setVisibility(View.GONE);
            binding.llRecordEndLayout.setVisibility(View.VISIBLE);
        } else if (v == binding.imgFinsih) {
            finish();
        } else if (v == binding.imgFlipCamera) {
            // Flips the flag, then runs camera setup again through startCamera.
            flipCamera = !flipCamera;
            startCamera();
        } else if (v == binding.clHideContentLayout) {
            binding.clContentLayout.setVisibility(View.INVISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.VISIBLE);
        } else if (v == binding.clUnfoldContentLayout) {
            binding.clContentLayout.setVisibility(View.VISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.GONE);
        } else if (v == binding.tvReRecord) {
            // setRecordingUi(true) does not reset these, so the counter, file and list position
            // are cleared here before the new countdown.
            recordSeconds = 0;
            videoFile = null;
            binding.tvRecordTimeShow.setText(PlaybackStats.formatTime(recordSeconds));

            binding.rvTipList.scrollToPosition(0);

            setRecordingUi(true);
            handler.sendEmptyMessage(1001);
        } else if (v == binding.tvRecordNext) {
            showLoading();

            saveDir = FileUtils.getAppFilesDir(this, "ai_koubo");

            // The trimmed output gets a fresh <millis>.mp4 name in the same ai_koubo directory
            // that the next toggleRecording start empties.
            String videoPath = saveDir + File.separator + System.currentTimeMillis() + ".mp4";
            VideoProcessManage.getInstance().trimVideo(videoFile.getAbsolutePath(), videoPath, new FileUtils.FileCallback() {
                @Override
                public void onFinished(String filePath) {
                    // Posting through handler moves the follow-up onto the handler's looper,
                    // whatever thread the trim callback arrives on.
                    handler.post(new SwitchRunnable(RecordVideoActivity.this, 6, filePath));
                }
            });
        }
    }

    /**
     * true shows the countdown and hides the controls for a take; false brings the controls back
     * and also resets the counter, file and list position. Both hide the end layout.
     */
    public final void setRecordingUi(boolean recording) {
        binding.tvCountDown.setVisibility(recording ? View.VISIBLE : View.GONE);
        binding.tvNormalRecord.setVisibility(recording ? View.VISIBLE : View.GONE);
        binding.imgFlipCamera.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.clHideContentLayout.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.buttonRecord.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.llRecordEndLayout.setVisibility(View.GONE);

        if (!recording) {
            recordSeconds = 0;
            videoFile = null;
            binding.tvRecordTimeShow.setText(PlaybackStats.formatTime(recordSeconds));

            binding.rvTipList.scrollToPosition(0);
        }
    }

    public final void startCamera() {
        boolean noPermission = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
        if (noPermission) {
            // Reads the flag onRequestPermissionsResult stores after a denial: unset means the
            // first request, with the tip popup and the system dialog; set sends the request
            // through PermissionRequester.requestWithMessage instead.
            boolean granted = ConfigPreferences.getStorePermissionRecordDenied();
            if (!granted) {
                popPermissionTip = new PopPermissionTipWindow(RecordVideoActivity.this, "“Deep视频生成AI” 想访问您的相机，麦克风权限来录制您的形象视频，如果您不允许，将无法拍摄形象");
                popPermissionTip.showPopupWindow();
                ActivityCompat.requestPermissions(this, PermissionRequester.cameraPermissions, 1003);
            } else {
                PermissionRequester.requestWithMessage(this, "请开启手机摄像头和麦克风权限，为您提供录像功能",
                        1003, null);
            }
            return;
        }

        // Camera binding waits for the provider future; the runnable runs on the main executor
        // once the provider is ready.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new UiActionRunnable(this, 14, cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (activeRecording != null) {
            // Leaving the screen mid-take goes through the same finish path as the button,
            // stopping the recording and showing the end layout.
            binding.buttonOverRecord.performClick();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The tip popup opened with the first request is closed whatever the answer.
        if (popPermissionTip != null) {
            popPermissionTip.dismiss();
        }

        if (requestCode == 1003) {
            boolean granted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                startCamera();
            } else {
                // After a denial the next startCamera call takes the requestWithMessage path.
                ConfigPreferences.setStorePermissionRecordDenied();
            }
        }
    }

    @Override
    public final void onRelease() {
        // Passing null removes every pending countdown and seconds tick and any posted runnable,
        // so none fires after release.
        handler.removeCallbacksAndMessages(null);
        if (activeRecording != null) {
            activeRecording.close();
            activeRecording = null;
        }
    }

    @SuppressLint("MissingPermission")
    public final void toggleRecording() {
        // Before the camera is bound there is nothing to record into, so the countdown can end
        // here without starting a take.
        if (valueHolder == null) {
            return;
        }
        Recording recording = activeRecording;
        if (recording != null) {
            recording.stop();
            activeRecording = null;
        } else {
            saveDir = FileUtils.getAppFilesDir(this, "ai_koubo");
            // Empties the whole ai_koubo directory before each new take, so earlier takes and
            // trimmed outputs kept there are removed.
            FileUtils.deleteRecursively(new File(saveDir + File.separator));

            File videoFile = new File(saveDir + File.separator + System.currentTimeMillis() + ".mp4");
            Preconditions.checkNotNull(videoFile, "File can't be null.");
            FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(videoFile).build();

            // -1 is PermissionChecker.PERMISSION_DENIED; recording with audio needs RECORD_AUDIO,
            // so a missing grant throws here instead of starting.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == -1) {
                throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
            }

            Executor executor = ContextCompat.getMainExecutor(this);
            VideoCaptureResultConsumer listener = new VideoCaptureResultConsumer(this, videoFile);
            // Starting while a take is still running throws IllegalStateException from the
            // Recorder; the stored Recording is what the next toggle or onRelease closes.
            activeRecording = valueHolder.getOutput()
                    .prepareRecording(this, fileOutputOptions)
                    .withAudioEnabled()
                    .start(executor, listener);
        }
    }
}
