/*
 * Drives one screen that follows a video-generation task by its id, plays the finished video with
 * a clip strip, and lets the user open, download or save it. createContentView builds the view
 * binding, initView copies its views into fields and wires clicks, and initData loads or creates
 * the task entity and either resets its schedule or queries the server for it. Schedule changes
 * come back through onScheduleUpdate and onScheduleComplete, which hand the work to helper
 * runnables on the UI thread or an executor. Open and save share one path: use the local file if
 * it verifies, otherwise download it first through FileDownloader. On a test device initData
 * instead feeds locally built schedule data into the same UI runnables on timers.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.tasks.ActionTask;
import app.tasks.DispatchTask;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopReportDelete;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.manage.ScheduleQueryCallback;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

import adapter.ViewUpdateRunnable;
import app.AppLifecycleManager;
import app.ui.binding.EffectEditorBinding;
import download.DownloadListener;
import download.ProgressListener;
import app.camera.CameraTaskRunnable;
import contract.LauncherOptions;
import timeformat.TimeFormatter;
import app.ai.model.HomeTab;
import app.dispatch.StateUpdateTask;
import tasks.AnswerInitTask;
import app.tasks.DispatchRunnable;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as the seek callback of the clip view, a progress listener and the schedule listener of
 * MixVideoTaskManager. Most work is handed to small runnables that receive this activity and an
 * integer code, so several fields are public for them to read and write.
 */
public class AiMixVideoScheduleActivity extends BaseBindActivity<BasePresenter>
        implements QuateTorMixVideoClipView.OnVideoSeekCallback,
        ProgressListener, MixVideoTaskManager.MixScheduleListener {

    /**
     * Main-looper handler created first in initView. onActivityResult, onResume, onScheduleUpdate,
     * pauseVideo and initData all post to or remove from it, so initView must run before any of
     * them.
     */
    public Handler mainHandler;

    /**
     * Holds two fixed status entries, added in initView.
     */
    public ArrayList<String> statusMessages;
    public View generatingView;
    public View generatingMask;
    public PopReportDelete deletePopup;
    public ImageView previewButton;
    public TextView statusText;
    public Group contentGroup;
    public LinearLayout contentLayout;
    /**
     * Filled in initView from UserManage.getProgressTexts.
     */
    public ArrayList<String> taskList;
    public QuateTorVideoView videoView;
    public Group videoGroup;

    /**
     * Starting index of the frame counter in the test-device timeline runnable in initData.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from the position returned in onActivityResult; positive values only, since zero and
     * negative results are ignored.
     */
    public float seekPosition;
    public QuateTorMixVideoClipView clipView;
    /**
     * Removed from mainHandler in pauseVideo so that repeated progress updates stop while paused.
     */
    public Runnable progressRunnable;
    /**
     * Read from the launching intent's KEY_TASK_ID extra in initData; every task lookup on this
     * screen uses it as the key.
     */
    public String taskId;
    public TextView timeText;
    public ImageView moreButton;
    public boolean unusedFlag;
    public TextView durationText;
    public QuateTorEffectProgressBar effectProgressBar;
    public ImageView historyButton;
    public TextView scriptButton;
    public PopVideoScript videoScriptPopup;
    public TextView tipText;
    public ImageView playButton;
    public TextView titleText;
    public TextView downloadButton;
    /**
     * Toggled by the play button and forced to false by pauseVideo.
     */
    public boolean isPlaying;
    public TextView saveVideoButton;
    /**
     * Registered in initView; registerForActivityResult has to be called before the activity is
     * started, so it cannot move into a click handler.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Runnables keyed by an Integer; onScheduleUpdate removes each one from mainHandler but leaves
     * the map entries in place.
     */
    public HashMap<Integer, Runnable> scheduledTasks;

    /**
     * Assigned only in createContentView. initView reads it at once, so the content view has to be
     * created before initView runs.
     */
    public EffectEditorBinding viewBinding;

    /**
     * Handles just this one request code. The result's KEY_BUNDLE_DATA extra is read as a playback
     * position; a missing intent, a missing extra (which defaults to 0) or any value of 0 or less
     * leaves the screen unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20250314) {
            if (data == null) {
                return;
            }
            int seekTime = data.getIntExtra("KEY_BUNDLE_DATA", 0);
            if (seekTime <= 0) {
                return;
            }
            seekPosition = seekTime;

            // The video is reloaded first, and the seek runnable is posted 100 ms later so that it
            // runs after the reload call has returned on the main thread.
            reloadVideo();

            mainHandler.postDelayed(new ViewUpdateRunnable(seekTime, this, 2), 100);
        }
    }

    /**
     * Dispatches by view identity against the fields set in initView, so a view missing from those
     * fields gets no action here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == historyButton) {

            // Opens the history pager from whichever activity AppLifecycleManager reports as
            // current, passing this tab's id, and then closes this screen; the back callback in
            // initView does the same thing.
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();

            Intent intent = new Intent(currentActivity, QuateTorHistoryPagerActivity.class);
            intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
            currentActivity.startActivity(intent);
            finish();
        } else if (v == moreButton) {
            // deletePopup is created in initView; the null check only guards clicks that arrive
            // before that.
            if (deletePopup != null) {
                deletePopup.showPopupWindow(moreButton);
            }
        } else if (v == playButton) {
            // Flips the flag first, then either resumes the player or runs the full pauseVideo
            // routine, which also sets the flag back to false.
            isPlaying = !isPlaying;
            if (isPlaying) {
                videoView.resumeVideo();
            } else {
                pauseVideo();
            }
        } else if (v == generatingView || v == generatingMask) {
            // While generating, both the overlay and its mask only show a short toast and consume
            // the click.
            Toast.makeText(this, "\u89c6\u9891\u751f\u6210\u4e2d\uff0c\u8bf7\u7a0d\u5019", Toast.LENGTH_SHORT).show();
        } else if (v == previewButton) {
            String id = taskId;

            // Passes the player's current position in milliseconds, so the preview screen can
            // start from the same point.
            int videoWatchTime = videoView.getVideoView().getCurrentPosition();

            MivoViaPlayActivity.launchForResult(videoWatchTime, id);

        } else if (v == downloadButton) {

            // Opens the local file only when a path is stored and MixVideoTaskManager verifies it
            // against the task id and the duration in milliseconds as a string. For example,
            // videoDuration 12 is checked as "12000". In every other case the video is downloaded
            // again.
            TaskEntity taskEntity = UserManage.getTaskById(taskId);
            if (taskEntity == null) {
                return;
            }
            if (!TextUtils.isEmpty(taskEntity.videoPath)
                    && MixVideoTaskManager.verifyDownloadedVideo(taskEntity.taskID, taskEntity.videoDuration * 1000 + "")) {
                VideoOpenManager.getInstance().openVideo(taskEntity.videoPath);
            } else {
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), AppLifecycleManager.getCurrentActivity().getString(R.string.video_downloading), Toast.LENGTH_SHORT).show();
                // 开始下载
                StringBuilder builder = new StringBuilder();
                // Builds the download target from the pieces passed to the helpers: a "video"
                // directory argument, the "/video_" prefix, the entity's id, "_" and ".mp4".
                android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.application, "video", builder, "/video_");
                String path = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, taskEntity.id, "_", ".mp4");
                FileDownloader downloader = FileDownloader.getInstance();
                // The download outcome is handled by MixVideoScheduleListener, which holds this
                // activity.
                downloader.addListener(taskEntity.videoUrl, path, new MixVideoScheduleListener(this));
            }
        } else if (v == saveVideoButton) {
            saveVideo();
        } else if (v == scriptButton) {
            AiScriptAnswerActivity.startHistory(this, taskId);
        } else if (v == viewBinding.hintText) {
            // The hint text is a debug action that clears the UserManage cache.
            UserManage.clearCache();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here stops playback and the progress runnable while the screen is not in front.
        pauseVideo();
    }


    @Override
    public final void onResume() {

        super.onResume();

        // Resume work is delayed 200 ms and runs through a runnable with code 0.
        mainHandler.postDelayed(new MixVideoScheduleRunnable(this, 0), 200);

    }

    /**
     * Fetches the task again by taskId on every call and gives its video path URL to the player,
     * with completion and info listeners that hold this activity.
     */
    public final void reloadVideo() {
        TaskEntity currentTask = UserManage.getTaskById(taskId);

        videoView.playTaskVideo(currentTask.getVideoPathUrl(),
                taskId, new MediaCompletionListener(this, 0), new MixVideoInfoListener(this));
    }

    /**
     * Called by the task manager with each new schedule. The UI refresh with code 19 is queued
     * first and background work with code 23 goes to the shared executor. Pending scheduled
     * runnables are then cancelled, and a final UI step with code 26 is queued last. When this
     * runs off the main thread, the two UI steps run in the order they were posted.
     */
    @Override
    public final void onScheduleUpdate(MixVideoScheduleEntity schedule) {
        runOnUiThread(new DispatchRunnable(this, 19, schedule));
        ExecutorHolder.getInstance().getExecutor().submit(new DispatchTask(this, 23, schedule));
        if (scheduledTasks != null) {
            Set<Integer> times = scheduledTasks.keySet();
            // Null keys are skipped, and each runnable is only removed from the handler.
            for (Integer time : times) {
                if (time == null) {
                    continue;
                }

                Runnable task = scheduledTasks.get(time);
                mainHandler.removeCallbacks(task);
            }
        }

        runOnUiThread(new AnswerInitTask(this, 26, schedule));
    }

    /**
     * Swaps the play icon to the stopped image and pauses the underlying VideoView. It also ends
     * any touch gesture on the clip strip and stops the progress runnable, so playback, the strip
     * and the flag agree after every pause.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void pauseVideo() {
        ImageLoader.loadImage(this, playButton, R.mipmap.ai_video_stop, true);
        videoView.getVideoView().pause();
        // A synthetic ACTION_UP at (0,0) with the current uptime is sent to the clip strip's
        // RecyclerView so that a drag in progress ends when playback pauses.
        clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        mainHandler.removeCallbacks(progressRunnable);
        isPlaying = false;
    }

    @Override
    public final void onRelease() {
        // Undoes the sharedCache assignment made in initData.
        UserManage.sharedCache = null;
    }

    /**
     * Saves the task's video to the device gallery, but only when storage permission is already
     * held. When it is not, this call either starts a permission request or shows a settings hint,
     * and then returns without saving. With permission, a verified local file is saved at once;
     * otherwise the video is downloaded first and saved in the download's success callback.
     */
    public final void saveVideo() {
        TaskEntity task = UserManage.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // 保存媒体到手机相册
        boolean granted = false;

        // From API 33 on, READ_MEDIA_IMAGES is checked; older versions check
        // WRITE_EXTERNAL_STORAGE, and the request there asks for both the read and the write
        // storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // checkSelfPermission returns only GRANTED or DENIED, so "not DENIED" means granted.
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                granted = true;
            } else {
                // A stored earlier denial switches from a system request to a hint dialog with
                // request code 1002, because a repeat request may not show a prompt.
                boolean result = ConfigPreferences.getStorePermissionDenied();
                if (!result) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(),
                            permissionLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionRequester.showPermissionHint(AppLifecycleManager.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
                }
            }
        } else {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                granted = true;
            } else {
                boolean result = ConfigPreferences.getStorePermissionDenied();
                if (!result) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(),
                            permissionLauncher,
                            "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011",
                            false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.showPermissionHint(AppLifecycleManager.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
                }
            }
        }

        if (!granted) {
            return;
        }

        // Uses the same verification as the download button: a stored path plus a duration check
        // in milliseconds.
        if (!TextUtils.isEmpty(task.videoPath)
                && MixVideoTaskManager.verifyDownloadedVideo(task.taskID, task.videoDuration * 1000 + "")) {
            String filePath = task.videoPath;

            CommonUtils.saveVideoFile(AppLifecycleManager.getCurrentActivity(), filePath, new SaveVideoResultNotifier());
        } else {
            Toast.makeText(AppLifecycleManager.getCurrentActivity(),
                    AppLifecycleManager.getCurrentActivity().getString(R.string.video_downloading), Toast.LENGTH_SHORT).show();
            // 开始下载
            StringBuilder builder = new StringBuilder();
            android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.application, "video", builder, "/video_");
            String path = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
            FileDownloader downloader = FileDownloader.getInstance();
            // Each save that needs a download registers a new anonymous listener for the task's
            // video URL and target path.
            downloader.addListener(task.videoUrl, path, new DownloadListener() {
                @Override
                public final void onSuccess(String url) {
                    // 任务结束
                    TaskEntity t = UserManage.getTaskById(taskId);
                    // The value handed to onSuccess is stored as the task's local video path and
                    // then saved as a file, so it is treated as the downloaded file's location.
                    t.videoPath = url;

                    // Lazily creates the shared database helper
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                    }
                    // Writes the new path to the database so that later verifications find the
                    // local file.
                    DaoMigrationHelper.daoSession.taskEntityDao.update(t);

                    Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                    // Reports success with the task id. Then, on the UI thread of the activity the
                    // report call returns, it shows the bottom panel and hides the progress panel
                    // again.
                    android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), taskId, currentActivity,
                            "saveVideo").runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public final void run() {

                            viewBinding.bottomPanel.setVisibility(View.VISIBLE);
                            viewBinding.topPanel.setVisibility(View.GONE);
                        }
                    });

                    String filePath = t.videoPath;
                    CommonUtils.saveVideoFile(AppLifecycleManager.getCurrentActivity(), filePath, new SaveVideoResultNotifier());
                }

                // Progress is shown followed by a percent sign and set directly on the
                // ProgressBar; for example, 45 shows as "45%" followed by the status text.
                @Override
                public final void onProgress(int progress) {
                    // Posted to the current activity's UI thread because it changes views; while
                    // downloading, the bottom panel is hidden and the top progress panel is shown.
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {

                            viewBinding.bottomPanel.setVisibility(View.GONE);
                            viewBinding.topPanel.setVisibility(View.VISIBLE);
                            android.support.v4.media.FormBodyHelper.appendAndSetText(new StringBuilder(), progress, "% \u4e0b\u8f7d\u4e2d...\n\u5b8c\u6210\u540e\u53ef\u4fdd\u5b58/\u5206\u4eab", viewBinding.countText);
                            viewBinding.progressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                public final void onFailure() {
                    Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                    android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), taskId
                            , currentActivity, "saveVideo").runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public final void run() {

                            viewBinding.bottomPanel.setVisibility(View.VISIBLE);
                            viewBinding.topPanel.setVisibility(View.GONE);
                            Toast.makeText(AppLifecycleManager.getCurrentActivity(), "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u70b9\u51fb\u5206\u4eab\u6216\u4fdd\u5b58\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    public final void updateProgressText(String text) {
        runOnUiThread(new ActionTask(this, 23, text));
    }

    /**
     * Converts the player position to whole seconds by integer division before formatting. For
     * example, 65432 ms becomes 65 s, and the fraction of a second is dropped.
     */
    public final void updateTimeText() {
        int currentMs = videoView.getVideoView().getCurrentPosition();
        int currentSeconds = currentMs / 1000;
        String timeTxt = TimeFormatter.formatSeconds(currentSeconds);
        timeText.setText(timeTxt);
    }

    /**
     * Has two separate paths. A test device builds schedule data locally and returns early. Any
     * other device looks up or creates the task entity and then resets or queries its schedule.
     */
    @Override
    public final void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("KEY_TASK_ID");
        if (UserManage.isTestDevice()) {
            MixVideoScheduleEntity scheduleEntity = new MixVideoScheduleEntity();
            // All three maps come from the user bean and are keyed by Integer; frameMap's size
            // sets how many frames the timeline gets.
            HashMap<Integer, String> videoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;

            HashMap<Integer, String> frameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;

            HashMap<Integer, String> frameScriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;

            List<MontageTaskTimeLine> timeLineList = new ArrayList<>();
            final long MOCK_VIDEO_DURATION = 136000L;
            // The test video is the entry under key 3000. Without it, a toast is shown and no
            // local schedule is started.
            String videoUrl = videoMap.get(3000);
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "\u8bf7\u521d\u59cb\u5316\u9700\u8981\u5c55\u793a\u7684\u89c6\u9891\u6587\u4ef6", Toast.LENGTH_SHORT).show();
                return;
            }
            // Adds one timeline entry per tick, publishes the partial schedule with status 1
            // through code 20 and reschedules itself after 1 s. Once index equals the frame count
            // it sets status 2 and the cover, publishes once more, and posts code 21 one second
            // later. With 4 frames this takes 4 ticks and finishes on the fifth run, about 4 s
            // after the first.
            mainHandler.post(new Runnable() {
                // As a field of the anonymous runnable, the counter keeps its value across
                // repeated posts of the same instance.
                int index = DEFAULT_INDEX;

                @Override
                public void run() {
                    int size = frameMap.size();
                    if (index == size) {
                        if (!timeLineList.isEmpty()) {
                            // The cover comes from the first timeline entry, and only when at
                            // least one entry exists; an empty frameMap leaves pic_url unset.
                            scheduleEntity.pic_url = timeLineList.get(0).coverUrl;
                        }
                        scheduleEntity.aiMontageScheduleVO.scheduleStatus = 2;
                        runOnUiThread(new CameraTaskRunnable(AiMixVideoScheduleActivity.this, 20, scheduleEntity));
                        mainHandler.postDelayed(new CameraTaskRunnable(AiMixVideoScheduleActivity.this, 21, scheduleEntity), 1000);
                        return;
                    }
                    // Frames are looked up by keys 0 to size-1; a key missing from a map gives
                    // null for that frame's text or cover.
                    String frameText = frameScriptMap.get(index);
                    String frame = frameMap.get(index);
                    MontageTaskTimeLine montageTaskTimeLine = new MontageTaskTimeLine();

                    int videoFrameTime = UserManage.getUserBean().aiFuncTestFrameTime;
                    montageTaskTimeLine.coverUrl = frame;
                    // A frame time of 0 splits the 136000 ms total evenly. For example, 4 frames
                    // give 136000 / 4 = 34000 ms each, and any other value is used for every
                    // frame.
                    montageTaskTimeLine.duration_ms = videoFrameTime == 0 ? (int) (MOCK_VIDEO_DURATION / size) : videoFrameTime;
                    // index always equals the list's current size here, so the add appends.
                    timeLineList.add(index, montageTaskTimeLine);
                    String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
                    scheduleEntity.videoUrl = videoUrl;
                    scheduleEntity.videoSize = videoSize;
                    scheduleEntity.aiMontageScheduleVO.scheduleStatus = 1;
                    scheduleEntity.text = frameText;
                    // Duration is stored in seconds: 136000 / 1000 = 136.
                    scheduleEntity.duration = (int) (MOCK_VIDEO_DURATION / 1000);
                    scheduleEntity.aiMontageTaskTimelineVOList = timeLineList;
                    scheduleEntity.aiMontageTaskTimelineVOList.size();
                    runOnUiThread(new CameraTaskRunnable(AiMixVideoScheduleActivity.this, 20, scheduleEntity));
                    index++;
                    mainHandler.postDelayed(this, 1000);
                }
            });

            // Sends a value every 30 ms while its counter rises by 1 from 0 to 100, so 101 updates
            // go out over about 3 s. Each value is the counter multiplied by
            // UserManage.maxVideoSize, and the update is sent before the bound check, so 100 is
            // included.
            mainHandler.post(new Runnable() {
                float fakePercent = 0;

                @Override
                public void run() {
                    updateProgressText(fakePercent * UserManage.maxVideoSize + "");
                    if (fakePercent >= 100) {
                        return;
                    }
                    fakePercent += 1;
                    mainHandler.postDelayed(this, 30);
                }
            });

            // The test-device path never touches the database or the task manager.
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            // An empty task id is only logged, and the screen stays without data.
            UserManage.reportLog(this, "empty_task_id");

        } else {
            // When CommonUtils reports busy, initData returns without loading anything.
            if (CommonUtils.isBusy()) {
                return;
            }
            TaskEntity task = UserManage.getTaskById(taskId);
            // An unknown id gets a new entity marked as mix-style and inserted at once, so later
            // lookups by taskId find it.
            if (task == null) {
                task = new TaskEntity();
                task.taskID = taskId;
                task.isMixVideoStyle = true;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                }
                DaoMigrationHelper.daoSession.taskEntityDao.insert(task);
            }
            // Cleared again in onRelease.
            UserManage.sharedCache = this;
            // Status 0 restarts the schedule through the manager. Any other status registers this
            // activity as the schedule listener and sends the task's serialized schedule to the
            // server query.
            if (task.status == 0) {
                MixVideoTaskManager.resetSchedule(task);
            } else {
                MixVideoTaskManager.scheduleListener = this;

                String data = CommonUtils.scheduleToJson(task.schedule).toString();
                DataService.queryMixSchedule(data, task.taskID, new ScheduleQueryCallback());

            }

        }
    }

    @Override
    public final void initView() {

        // Created before anything else in initView because the other lifecycle methods post to it.
        mainHandler = new Handler(Looper.getMainLooper());

        ActivityTracker.getInstance().recordActivity(this);

        EffectEditorBinding binding = viewBinding;

        // The field names do not match the binding names (for example, titleText is
        // binding.errorText), so find a view through the binding field it aliases.
        this.historyButton = binding.iconImage;
        this.titleText = binding.errorText;
        this.moreButton = binding.previewImage;
        this.effectProgressBar = binding.effectProgressBar;
        this.statusText = binding.statusText;
        this.durationText = binding.labelText;
        this.videoGroup = binding.tertiaryGroup;
        this.contentGroup = binding.secondaryGroup;
        this.videoView = binding.videoView;
        this.timeText = binding.sizeText;
        this.tipText = binding.timeText;
        this.contentLayout = binding.footer;
        this.playButton = binding.closeIcon;
        this.generatingView = binding.backgroundView;
        this.previewButton = binding.thumbImage;
        this.generatingMask = binding.dividerView;
        this.clipView = binding.mixClipView;
        this.downloadButton = binding.captionText;
        this.saveVideoButton = binding.tipText;
        this.scriptButton = binding.valueText;

        // Every clickable view is routed to this activity's onClick.
        historyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        generatingView.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        generatingMask.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        saveVideoButton.setOnClickListener(this);
        scriptButton.setOnClickListener(this);

        viewBinding.hintText.setOnClickListener(this);
        // The hint text is shown only for one channel value; it is hidden otherwise.
        if (UserManage.getUmChannel().equals("moying")) {
            viewBinding.hintText.setVisibility(View.VISIBLE);
        }
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Back goes to the history pager and finishes this screen, the same as the history button.
        onBackPressedDispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Handle the back button press
                Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                Intent intent1 = new Intent(currentActivity, QuateTorHistoryPagerActivity.class);
                intent1.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                currentActivity.startActivity(intent1);
                finish();

            }
        });


        // The popup stores taskId's value at this point, so a later change to taskId does not
        // reach the popup.
        String taskID = taskId;
        MixVideoDeleteListener mixVideoDeleteListener = new MixVideoDeleteListener(this);

        PopReportDelete popReportDelete = new PopReportDelete(AppLifecycleManager.getCurrentActivity());
        popReportDelete.listener = mixVideoDeleteListener;
        popReportDelete.reason = taskID;
        deletePopup = popReportDelete;
        deletePopup.initReport();

        // Status texts for the generating state come from UserManage, with two fixed entries added
        // below.
        taskList = UserManage.getProgressTexts();
        statusMessages = new ArrayList<>();
        statusMessages.add("\u89c6\u9891\u5408\u6210\u4e2d");
        statusMessages.add("\u80cc\u666f\u97f3\u4e50\u6dfb\u52a0\u4e2d");

        // Initial UI setup runs through a posted runnable with code 24.
        runOnUiThread(new androidx.appcompat.widget.PostedTaskRunnable(24, this));

        LauncherOptions registerForActivityResultReq = new LauncherOptions();
        // Grant results go to StoragePermissionCallback, which holds this activity.
        permissionLauncher = registerForActivityResult(registerForActivityResultReq, new StoragePermissionCallback(this));
        boolean hasWaterMask = UserManage.shouldShowWaterMark();
        // When a watermark is required, both the download button (captionText) and the save button
        // (tipText) are hidden.
        if (hasWaterMask) {
            viewBinding.captionText.setVisibility(View.GONE);
            viewBinding.tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // The screen uses the base presenter with no extra logic.
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order. The first id that is
     * not found stops the lookups, and id then still holds that resource, so the exception message
     * names the exact missing view. For example, if the third lookup fails, the message gives the
     * resource name of the third id.
     */
    @Override
    public final View createContentView() {
        View root = getLayoutInflater().inflate(2131558457, null, false);
        int id;
        // Binds the layout's views, stopping at the first one that is missing
        missingId:
        {
            id = 2131361911;
            QuateTorEffectProgressBar effectBar = (QuateTorEffectProgressBar) ViewFinder.findChildViewById(id, root);
            if (effectBar == null) {
                break missingId;
            }
            id = 2131361943;
            QuateTorMixVideoClipView mixClipView = (QuateTorMixVideoClipView) ViewFinder.findChildViewById(id, root);
            if (mixClipView == null) {
                break missingId;
            }
            id = 2131362010;
            QuateTorVideoView quateTorVideoView = (QuateTorVideoView) ViewFinder.findChildViewById(id, root);
            if (quateTorVideoView == null) {
                break missingId;
            }
            id = 2131362114;
            ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout1 == null) {
                break missingId;
            }
            id = 2131362142;
            ConstraintLayout layout2 = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout2 == null) {
                break missingId;
            }
            id = 2131362336;
            LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearLayout1 == null) {
                break missingId;
            }
            id = 2131362337;
            ConstraintLayout layout3 = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout3 == null) {
                break missingId;
            }
            id = 2131362346;
            ConstraintLayout layout4 = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout4 == null) {
                break missingId;
            }
            id = 2131362347;
            LinearLayoutCompat layoutCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(id, root);
            if (layoutCompat == null) {
                break missingId;
            }
            id = 2131362371;
            ConstraintLayout layout5 = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (layout5 == null) {
                break missingId;
            }
            id = 2131362381;
            // Some ids are only checked for presence; those views are not passed into the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131362647;
            if ((FrameLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131362662;
            if ((FrameLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131362699;
            Group group1 = (Group) ViewFinder.findChildViewById(id, root);
            if (group1 == null) {
                break missingId;
            }
            id = 2131362713;
            Group group2 = (Group) ViewFinder.findChildViewById(id, root);
            if (group2 == null) {
                break missingId;
            }
            id = 2131362717;
            Group group3 = (Group) ViewFinder.findChildViewById(id, root);
            if (group3 == null) {
                break missingId;
            }
            id = 2131362858;
            ImageView image1 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image1 == null) {
                break missingId;
            }
            id = 2131362874;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image2 == null) {
                break missingId;
            }
            id = 2131362951;
            ImageView image3 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image3 == null) {
                break missingId;
            }
            id = 2131363075;
            ImageView image4 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image4 == null) {
                break missingId;
            }
            id = 2131363099;
            ImageView image5 = (ImageView) ViewFinder.findChildViewById(id, root);
            if (image5 == null) {
                break missingId;
            }
            id = 2131363193;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131363305;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (lottieView == null) {
                break missingId;
            }
            id = 2131363317;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131363333;
            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearLayout2 == null) {
                break missingId;
            }
            id = 2131363471;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, root);
            if (progressBar == null) {
                break missingId;
            }
            id = 2131364127;
            TextView text1 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text1 == null) {
                break missingId;
            }
            id = 2131364135;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364163;
            TextView text2 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text2 == null) {
                break missingId;
            }
            id = 2131364192;
            TextView text3 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text3 == null) {
                break missingId;
            }
            id = 2131364277;
            TextView text4 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text4 == null) {
                break missingId;
            }
            id = 2131364524;
            TextView text5 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text5 == null) {
                break missingId;
            }
            id = 2131364571;
            TextView text6 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text6 == null) {
                break missingId;
            }
            id = 2131364599;
            TextView text7 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text7 == null) {
                break missingId;
            }
            id = 2131364639;
            TextView text8 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text8 == null) {
                break missingId;
            }
            id = 2131364643;
            TextView text9 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text9 == null) {
                break missingId;
            }
            id = 2131364655;
            TextView text10 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text10 == null) {
                break missingId;
            }
            id = 2131364718;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364772;
            TextView text11 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text11 == null) {
                break missingId;
            }
            id = 2131364780;
            TextView text12 = (TextView) ViewFinder.findChildViewById(id, root);
            if (text12 == null) {
                break missingId;
            }
            id = 2131364839;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364923;
            View view1 = ViewFinder.findChildViewById(id, root);
            if (view1 == null) {
                break missingId;
            }
            id = 2131364936;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364953;
            View view2 = ViewFinder.findChildViewById(id, root);
            if (view2 == null) {
                break missingId;
            }
            id = 2131364959;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364960;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364970;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            id = 2131364979;
            if (ViewFinder.findChildViewById(id, root) == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, which makes it the binding's root and the
            // content view returned.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            viewBinding = new EffectEditorBinding(rootLayout, effectBar, mixClipView,
                    quateTorVideoView, layout1, layout2, linearLayout1,
                    layout3, layout4, layoutCompat, layout5,
                    group1, group2, group3, image1, image2,
                    image3, image4, image5, lottieView, linearLayout2,
                    progressBar, text1, text2, text3, text4,
                    text5, text6, text7, text8, text9,
                    text10, text11, text12, view1, view2);
            return rootLayout;
        }
        // Reached only through a break, when a lookup has returned null.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onScheduleComplete() {
        // Completion is handed to the UI thread through StateUpdateTask with code 2 and false.
        runOnUiThread(new StateUpdateTask(2, this, false));
    }

}
