/*
 * Drives a camera preview and a MediaRecorder through one take at a time, all on the main thread.
 * Once the preview surface exists and camera and microphone are both granted, openCamera shows the
 * chosen camera; the record button leads through startCountDown and the handler's countdown
 * messages to startRecording and the per-second timer. The finish button, the 60-second limit and
 * leaving the screen all end a take through the same click path, after which the user re-records
 * or goes on to trimming. The camera, recorder, take file and both counters are shared by these
 * steps, and the camera is unlocked for the recorder and locked again afterwards.
 */
package com.tormetra.libaiperson;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;

import ai.person.adapter.ScriptSentenceAdapter;
import app.ai.callback.AiViewModelFactory;
import app.dallavo.make.DispatchRunnable;
import app.dallavo.make.LiveDataObserver;
import app.dallavo.make.RecordMeiyanCheckedListener;
import app.dallavo.make.UiTaskRunner;
import databinding.ActivityRecordMeiyanVideoBinding;
import viewmodel.RecordViewModel;

/**
 * Records the video a digital-human character is made from: the user reads the script shown over
 * the camera preview for 20 to 60 seconds. Recording starts after a 3-2-1 countdown; the finished
 * take is trimmed into the ai_koubo folder and handed to DallaVoCorrectActivity (app.guide
 * DispatchRunnable 10) together with the beauty switch and the camera flag.
 */
public class RecordMeiyanVideoActivity extends BaseBindActivity<BasePresenter> implements SurfaceHolder.Callback {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Request code shared by both permission paths, so onRequestPermissionsResult handles either
     * one.
     */
    private static final int REQUEST_CAMERA = 1003;
    private static final int MSG_COUNT_DOWN = 1001;
    private static final int MSG_TICK = 1002;

    public ActivityRecordMeiyanVideoBinding binding;
    public RecordViewModel viewModel;
    // The script read aloud, one item per paragraph (LiveDataObserver 0 fills it).
    public ScriptSentenceAdapter tipAdapter;

    public Camera camera;
    /**
     * The preview starts on the front camera; the flip button toggles this and reopens the camera.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Index from findCameraId; it picks both the camera opened and the CamcorderProfile used for
     * the take.
     */
    public int cameraId = 0;
    // The video comes from this camera screen, not from the album.
    public boolean isFromCamera = true;

    /**
     * Non-null from the start of startRecording until releaseRecorder, so onPause and
     * stopRecording use it to tell whether a take is under way.
     */
    public MediaRecorder mediaRecorder;
    /**
     * The current take; null means there is no usable take, which makes the next button show the
     * failure toast.
     */
    public File videoFile;
    public String saveDir;
    // elapsedRealtime when the recorder started (DispatchRunnable 0).
    public long recordStartMillis = 0;
    /**
     * Seconds shown by the timer; each tick displays the value and then adds one.
     */
    public int recordSeconds = 0;
    /**
     * The digit shown next; the countdown restarts from 3 once recording starts or the state is
     * reset.
     */
    public int countdown = 3;
    /**
     * Set only between surfaceCreated and surfaceDestroyed; openCamera does nothing without it
     * because the preview needs the holder's surface.
     */
    public boolean surfaceReady = false;
    /** Beauty-preview renderer state, made on first use (UiActionRunnable 13) in glContext. */
    public meiyan.MeiyanVideoState previewRenderer;
    public android.opengl.EGLContext glContext;
    /** Records the preview when the beauty switch is on (UiActionRunnable 7, UiActionRunnable2 24). */
    public recorder.VideoRecorder cameraPreview;

    /**
     * Bound to the main looper. 1001 ticks the 3-2-1 countdown and then starts recording; 1002 ticks
     * the recording timer, shows the finish button from 21 seconds and stops the take at 60.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Trace from countdown 3: the first message shows 3, later ones show 2, 1 and 0 a second
        // apart, and the one that takes countdown to -1 starts the take, about three seconds after
        // the click.
        if (msg.what == MSG_COUNT_DOWN) {
            binding.tvCountDown.setText(String.valueOf(countdown));
            countdown--;
            if (countdown < 0) {
                countdown = 3;
                binding.tvCountDown.setVisibility(View.GONE);
                startRecording();
            } else {
                // Goes through handler() because a lambda in a field's own initializer cannot name
                // that field directly.
                handler().sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            }
            return true;
        } else if (msg.what == MSG_TICK) {
            binding.tvRecordTimeShow.setText(PlaybackStats.formatTime(recordSeconds * 1000L));
            recordSeconds++;
            // The tick that displays 20 seconds raises recordSeconds to 21 and reveals the finish
            // button, so a take can never be finished short of that.
            if (recordSeconds > 20) {
                binding.buttonOverRecord.setVisibility(View.VISIBLE);
            }
            // The tick that displays 60 seconds raises recordSeconds to 61 and clicks finish
            // itself, so the take ends by the same path as a user's tap and no further tick is
            // queued.
            if (recordSeconds > 60) {
                binding.buttonOverRecord.performClick();
            } else {
                handler().sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
            return true;
        }
        return false;
    });

    /**
     * Lets the handler's own callback queue its next message.
     */
    private Handler handler() {
        return handler;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecordMeiyanVideoActivity.class));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        binding = ActivityRecordMeiyanVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        ScreenUtils.setFullScreen(this);
        ViewGroup.LayoutParams layoutParams = binding.viewStatusBar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        binding.viewStatusBar.setLayoutParams(layoutParams);

        binding.rvTipList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tipAdapter = new ScriptSentenceAdapter(this);
        binding.rvTipList.setAdapter(tipAdapter);

        binding.imgFinish.setOnClickListener(this);
        binding.imgFlipCamera.setOnClickListener(this);
        binding.buttonRecord.setOnClickListener(this);
        binding.buttonOverRecord.setOnClickListener(this);
        binding.tvReRecord.setOnClickListener(this);
        binding.tvRecordNext.setOnClickListener(this);
        binding.checkBox.setOnCheckedChangeListener(new RecordMeiyanCheckedListener(this));
        binding.svPreview.getHolder().addCallback(this);

        saveDir = FileUtils.getAppFilesDir(this, "ai_koubo");
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(RecordViewModel.class);
        viewModel.resultLiveData.observe(this, new LiveDataObserver(0, this));
    }

    @Override
    public final void initData() {
        // LiveDataObserver 0 hides the loading once the script has arrived.
        showLoading();
        viewModel.prepare();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.buttonRecord) {
            if (!hasPermissions()) {
                requestPermissions();
                return;
            }
            // When the gate returns true the click ends here; startCountDown is handed to it as
            // the action it may run.
            if (FuncAccessGate.showFuncUsePermPop(this::startCountDown)) {
                return;
            }
            startCountDown();
        } else if (v == binding.buttonOverRecord) {
            // The take is stopped before the timer messages are removed, and the end layout then
            // offers re-record or next.
            stopRecording();
            handler.removeMessages(MSG_TICK);
            binding.buttonOverRecord.setVisibility(View.GONE);
            binding.llRecordEndLayout.setVisibility(View.VISIBLE);
        } else if (v == binding.imgFinish) {
            finish();
        } else if (v == binding.imgFlipCamera) {
            // The flip button is hidden while recording, so the camera only changes between takes.
            cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            openCamera();
        } else if (v == binding.tvReRecord) {
            setRecordingState(false);
        } else if (v == binding.tvRecordNext) {
            if (videoFile == null || !videoFile.exists()) {
                Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
                setRecordingState(false);
                return;
            }
            showLoading();
            // The trimmed copy lands in saveDir too, so the next startRecording, which empties
            // that folder, also removes it.
            String videoPath = saveDir + File.separator + System.currentTimeMillis() + ".mp4";
            // The trimmed copy is handed on through the main thread (app.guide DispatchRunnable 10).
            VideoProcessManage.getInstance().trimVideo(videoFile.getAbsolutePath(), videoPath,
                    filePath -> handler.post(new app.guide.DispatchRunnable(this, 10, filePath)));
        }
    }

    public final void startCountDown() {
        // The first countdown message goes out at once; later ones are a second apart.
        setRecordingState(true);
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    public final boolean hasPermissions() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestPermissions() {
        // After one denial the request goes through the explanation tip instead.
        if (ConfigPreferences.getStorePermissionRecordDenied()) {
            PermissionRequester.request(this, "请开启手机摄像头和麦克风权限，为您提供录像功能", REQUEST_CAMERA, null);
        } else {
            ActivityCompat.requestPermissions(this, PermissionRequester.cameraPermissions, REQUEST_CAMERA);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // Both permissions are checked again rather than grantResults, so granting only one of
            // the two still counts as denied.
            if (hasPermissions()) {
                handler.post(new UiTaskRunner(1, this));
            } else {
                // Recording the denial makes the next requestPermissions show the explanation tip
                // instead of the system dialog.
                ConfigPreferences.setStorePermissionRecordDenied();
            }
        }
    }

    /**
     * Opens the camera facing cameraFacing and shows its preview; any camera held before is
     * released. Without both permissions it asks for them instead.
     */
    public final void openCamera() {
        if (!surfaceReady) {
            return;
        }
        if (!hasPermissions()) {
            requestPermissions();
            return;
        }
        // Any camera held before is released first, since a second Camera.open on a camera this
        // screen still holds would fail.
        releaseCamera();
        try {
            cameraId = findCameraId(cameraFacing);
            camera = Camera.open(cameraId);
            // Turns the sensor image upright for the portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(binding.svPreview.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("RecordMeiyanVideo", "open camera " + cameraId, e);
            // On failure camera is left null, so a later startRecording shows the failure toast
            // instead of recording.
            releaseCamera();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First camera whose facing matches, else index 0; a device with a single back camera asked
     * for the front one gets camera 0.
     */
    public static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Starts a take into a fresh file of the ai_koubo folder (earlier takes there are removed) and
     * the one-second timer.
     */
    public final void startRecording() {
        if (camera == null) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            setRecordingState(false);
            return;
        }
        // Clearing the folder keeps at most one take plus whatever it produces; mkdirs then
        // recreates the emptied folder.
        FileUtils.deleteRecursively(new File(saveDir + File.separator));
        new File(saveDir).mkdirs();
        videoFile = new File(saveDir + File.separator + System.currentTimeMillis() + ".mp4");
        try {
            // MediaRecorder can only take the camera once it is unlocked; releaseRecorder locks it
            // again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(binding.svPreview.getHolder().getSurface());
            // Matches the output to the portrait preview: 270 degrees for the mirrored front
            // sensor, 90 for the back one.
            mediaRecorder.setOrientationHint(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The start time is taken only after start succeeded, so a failed start leaves
            // recordStartMillis unchanged.
            new MeiyanRecordStartListener(this).onRecordStarted();
        } catch (IOException | RuntimeException e) {
            Log.e("RecordMeiyanVideo", "start recording", e);
            // Releasing here also relocks the camera so the preview can keep running and a new
            // take can be tried.
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            setRecordingState(false);
            return;
        }
        recordSeconds = 0;
        handler.sendEmptyMessage(MSG_TICK);
        // The script scrolls from top to bottom over the first 20 seconds.
        binding.rvTipList.smoothScrollBy(0, binding.rvTipList.computeVerticalScrollRange(), null, 20 * 1000);
    }

    public final void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // A take stopped right after it started holds no frames.
            Log.e("RecordMeiyanVideo", "stop recording", e);
            // Dropping the file makes the next button report the failure instead of trimming an
            // empty take.
            videoFile = null;
        }
        releaseRecorder();
    }

    public final void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset before release returns the recorder to its idle state; the camera lock that
            // follows gives the camera back to this activity.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * true: the countdown is running, the idle controls are hidden. false: back to idle; the timer,
     * the take and the script position are reset.
     */
    public final void setRecordingState(boolean recording) {
        binding.tvCountDown.setVisibility(recording ? View.VISIBLE : View.GONE);
        binding.imgFlipCamera.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.buttonRecord.setVisibility(recording ? View.GONE : View.VISIBLE);
        // The end layout is hidden in both states; only the finish button path shows it.
        binding.llRecordEndLayout.setVisibility(View.GONE);
        if (!recording) {
            // Removing both message kinds stops a running countdown or timer, so a reset can never
            // start a take afterwards.
            handler.removeMessages(MSG_COUNT_DOWN);
            handler.removeMessages(MSG_TICK);
            countdown = 3;
            recordSeconds = 0;
            videoFile = null;
            binding.buttonOverRecord.setVisibility(View.GONE);
            binding.tvRecordTimeShow.setText(PlaybackStats.formatTime(0L));
            // The script goes back to its first paragraph for the next attempt.
            binding.rvTipList.scrollToPosition(0);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera can only show its preview once this surface exists, so opening waits for this
        // callback.
        openCamera();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Without the surface the preview and recorder have nowhere to draw, so the take and
        // camera are both let go; the next surfaceCreated reopens the camera.
        stopRecording();
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen mid-take finishes the take.
        if (mediaRecorder != null) {
            // Going through the finish button runs its full path: the take stops, the timer ends
            // and the end layout appears.
            binding.buttonOverRecord.performClick();
        }
    }

    @Override
    public final void onRelease() {
        // Clearing every message and posted runnable first keeps countdown, timer and posted steps
        // from touching the views after release.
        handler.removeCallbacksAndMessages(null);
        stopRecording();
        releaseCamera();
    }
}
