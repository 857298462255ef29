/*
 * Shows the progress and then the result of one video-generation task, whose id arrives as the
 * "KEY_TASK_ID" intent extra. createContentView builds `binding`, initView copies its views into
 * named fields and sends their clicks to onClick, and initData registers the activity as a
 * VideoManage listener; on test devices initData instead feeds a simulated schedule through the
 * same callbacks once a second. Schedule and detail callbacks can arrive off the main thread, so
 * they pass their work to runOnUiThread. Save and share check storage permission for the SDK
 * level, then either reuse the task's local file or download it into the app files directory
 * first. Because initView assigns `handler` from `binding`, createContentView must run before
 * initView, and initView before initData and onResume.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.tasks.ActionTask;
import app.tasks.TaskRunner;
import app.tasks.DispatchTask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.pop.PopNovelVideoLoadProgress;
import com.tormetra.baselib.pop.PopReportDelete;
import com.tormetra.baselib.pop.PopVideoGuideSendDy;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.VideoFinder;
import com.tormetra.baselib.widgets.QuateTorVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoLoadClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.manage.VideoScheduleCallback;
import com.tormetra.deepvideoAIgenerator.pop.PopVideoScript;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

import app.ui.binding.ProgressScreenHolder;
import app.camera.CameraTaskRunnable;
import contract.LauncherOptions;
import download.DownloadListener;
import download.ProgressListener;
import app.AppLifecycleManager;
import app.callback2.VideoCompletionListener;
import timeformat.TimeFormatter;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides being the screen, the activity is the listener that VideoManage, the clip views and the
 * progress source call back, so each interface method below is an entry point that outside code
 * may call from any thread.
 */
public class MivoViaScheduleActivity extends BaseBindActivity<BasePresenter>
        implements VideoManage.ScheduleListener, QuateTorVideoLoadClipView.LoadClipListener
        , QuateTorVideoClipView.ClipListener, ProgressListener, VideoManage.TaskDetailCallback,
        VideoManage.ScheduleCallback {

    /**
     * Passed as the first argument to VideoFinder.findVideoByName and to ViewStateTask.
     */
    public static final int ZERO = 0;
    /**
     * Registered in initView and passed to the permission request in saveVideo, so its result goes
     * to StoragePermissionResultHandler.
     */
    public ActivityResultLauncher mediaPermissionLauncher;
    /**
     * Assigned only in createContentView once every required view is found; all later view access
     * goes through it or through the fields copied from it in initView.
     */
    public ProgressScreenHolder binding;
    /**
     * Created on the first tap on layoutSeven and reused after that, so its title and like state
     * come from the first detail response that reaches the click handler.
     */
    public PopVideoScript scriptPopup;
    /**
     * Built only on the non-test path of initData, which is why onClick checks it for null before
     * showing it.
     */
    public PopReportDelete deletePopup;
    /**
     * Bound to the main looper, so every runnable posted to it, including the ticker and the
     * simulation loops, runs on the UI thread.
     */
    public Handler handler;
    /**
     * Created lazily on the first play and kept; pausePlayback removes it from the handler so it
     * stops ticking.
     */
    public VideoScheduleTicker progressRunnable;
    public ImageView backButton;
    public TextView scriptText;
    public ImageView deleteButton;
    public QuateTorEffectProgressBar effectProgressBar;
    public TextView counterText;
    public TextView headerText;
    public Group resultGroup;
    public Group emptyGroup;
    public QuateTorVideoView videoView;
    public ConstraintLayout contentLayout;
    public TextView timeText;
    public TextView hintText;
    public View footerView;
    public ImageView playButton;
    public View overlayView;
    public ImageView fullScreenButton;
    public TextView changeBoardButton;
    public TextView scriptAnswerButton;
    public QuateTorVideoClipView clipView;
    public QuateTorVideoLoadClipView loadClipView;
    public TextView shareButton;
    public TextView saveButton;
    /**
     * Read from the intent in initData and used as the key for every task lookup, popup and report
     * on this screen.
     */
    public String taskId;
    /**
     * Toggled by the play button and cleared by pausePlayback, so onPause always leaves it false.
     */
    public boolean isPlaying;
    /**
     * Holds the position last returned from the full-screen player, in the units carried by
     * "KEY_BUNDLE_DATA".
     */
    public float videoProgress;
    /**
     * Used only by the layoutTwo save path; its result goes to a PermissionResultCallback rather
     * than to the handler used by saveVideo.
     */
    public ActivityResultLauncher storagePermissionLauncher;

    /**
     * Starts from whatever activity AppLifecycleManager currently tracks, putting the id under
     * "KEY_TASK_ID", which is the key initData reads back.
     */
    public static void start(String taskID) {
        android.support.v4.media.PhotoViewListener.startActivityWithExtra(AppLifecycleManager.getCurrentActivity(), MivoViaScheduleActivity.class, "KEY_TASK_ID", taskID);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code is handled. A missing intent or a position of 0 or less leaves
        // the current playback untouched.
        if (requestCode == 20250314) {
            if (intent == null) return;
            int progress;
            progress = intent.getIntExtra("KEY_BUNDLE_DATA", 0);
            if (progress > 0) {
                videoProgress = progress;
                // Reloads the video before seeking, and posts the seek 100 ms later instead of
                // running it at once, so it lands after playTaskVideo has restarted the player.
                loadVideo();
                handler.postDelayed(new VideoSeekTask(this, progress), 100L);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Goes to the history pager and closes this screen, which is the same thing the back-press
        // callback registered in initView does.
        if (view == backButton) {
            QuateTorHistoryPagerActivity.start();
            finish();
        } else if (view == deleteButton) {
            if (deletePopup != null) {
                // Refreshes the popup's reason with the current task id before each showing.
                deletePopup.reason = taskId;
                deletePopup.showPopupWindow(deleteButton);
            }
        } else if (view == playButton) {
            // Flips the state first, so the branch below acts on the new value: true means resume,
            // false means pause.
            isPlaying = !isPlaying;
            if (isPlaying) {
                ImageLoader.loadImage(MivoViaScheduleActivity.this, playButton, 2131757642, true);
                videoView.resumeVideo();
                // Scrolls the clip strip by its full length over the video's duration with a
                // linear interpolator, so the strip moves at a steady speed; for example, 10 s at
                // 40 px/s scrolls 400 px over 10,000 ms.
                clipView.clipList.smoothScrollBy((int) (clipView.durationSeconds * clipView.pixelsPerSecond), 0,
                        new LinearInterpolator(), clipView.durationSeconds * 1000);
                updateTimeText();
                // Removing the ticker before posting it means repeated play taps never leave two
                // copies running on the handler.
                if (progressRunnable == null) progressRunnable = new VideoScheduleTicker(this);
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
                isPlaying = true;
            } else {
                pausePlayback();
            }
        } else {
            if (view == overlayView || view == footerView) {
                // The overlay and footer are shown while generation is still running, so tapping
                // them only shows a wait message.
                Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
            } else {
                if (view == fullScreenButton) {
                    String s = taskId;
                    // Passes the current player position in milliseconds; the position the
                    // full-screen player returns comes back through onActivityResult.
                    MivoViaPlayActivity.launchForResult(videoView.getVideoView().getCurrentPosition(), s);
                } else if (view == shareButton) {
                    TaskEntity task = UserManage.getTaskById(taskId);
                    if (task != null) {
                        // The duration goes to needResave in milliseconds as a string, so
                        // videoDuration 12 gives "12000". Only when a local path exists and
                        // needResave returns true is the local file opened directly; otherwise the
                        // video is downloaded first.
                        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.needResave(task.taskID, "" + task.videoDuration * 1000)) {
                            VideoOpenManager.getInstance().openVideo(task.videoPath);
                        } else {
                            Toast.makeText(AppLifecycleManager.getCurrentActivity(), AppLifecycleManager.getCurrentActivity().getString(2131952438), Toast.LENGTH_SHORT).show();
                            StringBuilder builder = new StringBuilder();
                            android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.appContext, "video", builder, "/video_");
                            // The download target is built from the app's files directory, a
                            // "video" folder, the "/video_" prefix, the task id and the ".mp4"
                            // suffix, so repeated downloads for one task use the same path.
                            String downloadUri = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
                            // VideoScheduleListener receives the result of this download; this
                            // branch shows no progress popup.
                            FileDownloader.getInstance().addListener(task.videoUrl, downloadUri, new VideoScheduleListener(this));
                        }
                    }
                } else if (view == saveButton) {
                    saveVideo();
                } else if (view == changeBoardButton) {
                    AiChangeBoardListActivityV2.start(MivoViaScheduleActivity.this, taskId);
                } else if (view == scriptAnswerButton) {
                    AiScriptAnswerActivity.startHistory(MivoViaScheduleActivity.this, taskId);
                } else if (view == binding.textFour) {
                    // This button is made visible only when the channel is "moying" (see
                    // initView).
                    UserManage.clearCache();
                } else if (view == binding.layoutTwo) {
                    // Same permission logic as saveVideo, but requests go through
                    // storagePermissionLauncher. Whether the request dialog or the settings tip is
                    // shown, hasPermission stays false, so nothing is saved on this tap.
                    boolean hasPermission = false;
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Any state other than PERMISSION_DENIED counts as granted. API 33 and
                        // above checks READ_MEDIA_IMAGES; the branch below checks
                        // WRITE_EXTERNAL_STORAGE.
                        if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                            hasPermission = true;
                        } else {
                            // Once the preference records an earlier denial, the user is sent to a
                            // settings tip instead of a new request.
                            if (!ConfigPreferences.getStorePermissionDenied()) {
                                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), storagePermissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                            } else {
                                PermissionRequester.showSettingsTip(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                            }
                        }
                    } else {
                        if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                            hasPermission = true;
                        } else {
                            if (!ConfigPreferences.getStorePermissionDenied()) {
                                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), storagePermissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                PermissionRequester.showSettingsTip(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                            }
                        }
                    }
                    if (hasPermission) {
                        TaskEntity task = UserManage.getTaskById(taskId);
                        if (task != null) {
                            if (!TextUtils.isEmpty(task.videoPath) && VideoManage.needResave(task.taskID, "" + task.videoDuration * 1000)) {
                                String fileName = FileUtils.getFileName(task.videoPath);
                                ArrayList emptyList = PlaybackStats.emptyList;
                                // Searches the device media for a video with this file name and
                                // copies the file into the album only when none is found, so
                                // repeated taps add no duplicate. The share-guide popup is shown
                                // in both cases.
                                boolean found = new VideoFinder(this).findVideoByName(ZERO, FileUtils.getFileName(fileName)) != null;
                                if (!found) {
                                    saveToAlbum(task.videoPath);
                                }
                                new PopVideoGuideSendDy(AppLifecycleManager.getCurrentActivity()).showPopupWindow();
                            } else {
                                // The popup starts at 0 and is handed to MivoViaProgressCallback,
                                // which receives the download's progress and result.
                                PopNovelVideoLoadProgress loadProgress = new PopNovelVideoLoadProgress(MivoViaScheduleActivity.this);
                                loadProgress.setProgress(0);
                                loadProgress.showPopupWindow();
                                StringBuilder builder = new StringBuilder();
                                android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.appContext, "video", builder, "/video_");
                                String downloadUri = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
                                FileDownloader.getInstance().addListener(task.videoUrl, downloadUri, new MivoViaProgressCallback(this, loadProgress));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the player, the clip scroll and the ticker, so nothing keeps advancing while the
        // screen is in the background.
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posts a deferred action 200 ms after resume; it needs `handler`, which initView created.
        handler.postDelayed(new androidx.activity.PostedCallbackRunnable(29, this), 200L);
    }

    public final void loadVideo() {
        // Plays whatever getVideoPathUrl returns for the task. An empty value returns without
        // touching the player, and the completion listener is tagged 2.
        String videoPathUrl = UserManage.getTaskById(taskId).getVideoPathUrl();
        if (TextUtils.isEmpty(videoPathUrl)) return;
        videoView.playTaskVideo(videoPathUrl, taskId, new VideoCompletionListener(this, 2), null);
    }

    public final void saveVideo() {
        TaskEntity task = UserManage.getTaskById(taskId);
        // Returns silently when no task is stored under this id.
        if (task == null) return;
        boolean hasPermission = false;
        // On API 33 and above READ_MEDIA_IMAGES is checked; below that, WRITE_EXTERNAL_STORAGE is.
        // When permission is missing, either a request goes through mediaPermissionLauncher or,
        // after an earlier denial, a settings tip is shown.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                hasPermission = true;
            } else {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), mediaPermissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionRequester.showSettingsTip(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        } else {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                hasPermission = true;
            } else {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), mediaPermissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionRequester.showSettingsTip(AppLifecycleManager.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                }
            }
        }
        // Without permission the method stops here. The request shown above leads to
        // StoragePermissionResultHandler instead.
        if (!hasPermission) return;
        // Same reuse test as in onClick: with a local path and needResave true, the file is copied
        // straight into the album with no download.
        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.needResave(task.taskID, "" + task.videoDuration * 1000)) {
            saveToAlbum(task.videoPath);
            return;
        }
        Toast.makeText(AppLifecycleManager.getCurrentActivity(), AppLifecycleManager.getCurrentActivity().getString(2131952438), Toast.LENGTH_SHORT).show();
        StringBuilder builder = new StringBuilder();
        android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppLifecycleManager.appContext, "video", builder, "/video_");
        String downloadUri = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, task.id, "_", ".mp4");
        // The download callbacks may come off the UI thread, so each view change inside them is
        // wrapped in runOnUiThread.
        FileDownloader.getInstance().addListener(task.videoUrl, downloadUri, new DownloadListener() {
            @Override
            public final void onFailure() {
                Activity activity = AppLifecycleManager.getCurrentActivity();
                // Reports the failure with this task id through reportAndGetActivity, whose
                // returned activity then runs the UI change.
                android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="),
                        taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Shows layoutThree again and hides the progress layout that onProgress
                        // showed, so the user can tap share or save again.
                        binding.layoutThree.setVisibility(View.VISIBLE);
                        binding.layoutOne.setVisibility(View.GONE);
                        Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public final void onSuccess(String path) {
                // Stores the downloaded path on the task and saves it through the DAO, creating
                // the DAO session on first use, so later reuse checks find the local file.
                TaskEntity currentTask = UserManage.getTaskById(taskId);
                currentTask.videoPath = path;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                DaoMigrationHelper.daoSession.taskEntityDao.update(currentTask);
                Activity activity = AppLifecycleManager.getCurrentActivity();
                // Reports success the same way as failure and restores the layouts that onProgress
                // switched.
                android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="),
                        taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        binding.layoutThree.setVisibility(View.VISIBLE);
                        binding.layoutOne.setVisibility(View.GONE);
                    }
                });
                // Runs on the callback's own thread right after the UI update is queued;
                // saveToAlbum switches to the UI thread itself for its toasts.
                saveToAlbum(currentTask.videoPath);
            }

            @Override
            public final void onProgress(int percent) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Each progress event hides layoutThree and shows the download layout;
                        // onFailure and onSuccess switch the two back.
                        binding.layoutThree.setVisibility(View.GONE);
                        binding.layoutOne.setVisibility(View.VISIBLE);
                        // The label is the percent followed by the downloading text, so 42 reads
                        // "42% 下载中..." with a second line, and the bar shows the same 42.
                        android.support.v4.media.FormBodyHelper.appendAndSetText(new StringBuilder(), percent, "% 下载中...\n完成后可保存/分享", binding.textFive);
                        binding.loadingBar.setProgress(percent);
                    }
                });
            }
        });
    }

    public final void saveToAlbum(String videoPath) {
        // Result code 1 counts as success; any other code shows a failure toast and sends a
        // "saveFail" report.
        PlaybackStats.saveVideoToLocation(AppLifecycleManager.getCurrentActivity(), videoPath, new Contact.SaveVideoToLocationCallBack() {
            @Override
            public final void onSaveResult(int code, String message) {
                if (code == 1) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            androidx.appcompat.widget.AppInit.showToast("视频已保存至相册", 0);
                        }
                    });
                } else {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            androidx.appcompat.widget.AppInit.showToast("视频保存失败，请稍后重试", 0);
                        }
                    });
                    // The report carries the code, the message URL-encoded with
                    // PlaybackStats.encodeUrlParam, and "way=videoPlay", which marks this screen
                    // as the source.
                    UserManage.reportAction(AppLifecycleManager.appContext, "saveFail", android.support.v4.media.FormBodyHelper.buildStringBuilder("&code=", code, "&msg=").append(PlaybackStats.encodeUrlParam(message)).append("&way=videoPlay").toString());
                }
            }
        });
    }

    @Override
    public final void setStoryboardImage(StoryBoardImgBean frame) {
        // An empty image URL shows the empty-state group and hides the video view; otherwise the
        // image is loaded into the player's first-frame view.
        if (TextUtils.isEmpty(frame.imgUrl)) {
            emptyGroup.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            emptyGroup.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(MivoViaScheduleActivity.this, videoView.getImgFirstFrame(), frame.imgUrl, true);
        }
    }

    @Override
    public final void onResult(int operationType, HttpResult<MivoViaTaskDetailEntity> response) {
        // Detail results can arrive off the main thread, so all view updates run inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Operation type 1 is handled as a detail to show; any other type hides the script
                // entry and shows the server message, if there is one.
                if (operationType == 1) {
                    MivoViaTaskDetailEntity detail = response.result;
                    String scriptContent = detail.script;
                    // A script longer than 50 characters is cut to its first 50 and then loses its
                    // newlines, so an 80-character script shows at most 50 characters. A shorter
                    // script only loses newlines, and an empty or null one shows "".
                    String truncatedText = TextUtils.isEmpty(scriptContent) ? "" : (scriptContent.length() > 50 ? scriptContent.substring(0, 50).replaceAll("\n", "") : scriptContent.replaceAll("\n", ""));
                    scriptText.setText(truncatedText);
                    // textTen gets the full script, newlines included, unlike the shortened
                    // preview above.
                    binding.textTen.setText(detail.script);
                    // Only isOpenAdjust == 1 shows textTwo, the button initView wires as
                    // changeBoardButton.
                    boolean hasAdjust = detail.isOpenAdjust == 1;
                    if (hasAdjust) {
                        binding.textTwo.setVisibility(View.VISIBLE);
                    } else {
                        binding.textTwo.setVisibility(View.GONE);
                    }
                    binding.layoutSeven.setVisibility(View.VISIBLE);
                    binding.layoutSeven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            String script = detail.script;
                            int likeStatus = detail.scriptLikeOrDislike;
                            // Like state and title are set only when the popup is created, so
                            // later taps show it as first filled.
                            if (scriptPopup == null) {
                                scriptPopup = new PopVideoScript(MivoViaScheduleActivity.this);
                                scriptPopup.likeWidget.setLikeState(likeStatus, taskId);
                                scriptPopup.titleText.setText(script);
                            }
                            scriptPopup.showPopupWindow();
                        }
                    });
                } else {
                    binding.layoutSeven.setVisibility(View.GONE);
                    // The response can be null here, so it is checked before its message is read.
                    if (response != null) {
                        String message = response.msg;
                        if (!TextUtils.isEmpty(message)) {
                            androidx.appcompat.widget.AppInit.showToast(message, 0);
                        }
                    }
                }
            }
        });
    }

    public final void pausePlayback() {
        // Swaps the button back to its play icon, pauses both the video and the clip strip, and
        // removes the ticker; onPause and the play toggle both call this.
        ImageLoader.loadImage(MivoViaScheduleActivity.this, playButton, 2131757641, true);
        videoView.getVideoView().pause();
        clipView.pauseClip();
        handler.removeCallbacks(progressRunnable);
        isPlaying = false;
    }

    @Override
    public final void onScheduleUpdate(VideoScheduleBean schedule) {
        // The same schedule goes to a UI-thread ActionTask and to a DispatchTask on the shared
        // executor, so this callback returns without waiting for either.
        runOnUiThread(new ActionTask(this, 27, schedule));
        ExecutorHolder.getInstance().getExecutor().submit(new DispatchTask(this, 25, schedule));
    }

    @Override
    public final void onScheduleFailed(VideoScheduleBean schedule) {
        // Any exception thrown while posting is caught and dropped. The test simulation in
        // initData also pushes each of its frames through this method.
        try {
            runOnUiThread(new TaskRunner(this, 23, schedule));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onRelease() {
        // This clears the references that initData set to this activity.
        UserManage.sharedCache = null;
        if (VideoManage.scheduleListener == this) VideoManage.scheduleListener = null;
        if (VideoManage.bornListener == this) VideoManage.bornListener = null;
    }

    @Override
    public final void updateProgressText(String text) {
        // Callers can be on any thread; the text update itself runs on the UI thread.
        runOnUiThread(new CameraTaskRunnable(this, 25, text));
    }

    /**
     * Shows a completed fraction (0 to 1, so 1.0 is "100.0%") on the same progress views as
     * updateProgressText, in its units of percent times maxVideoSize.
     */
    public final void updateProgress(float fraction) {
        updateProgressText(String.valueOf(fraction * 100 * UserManage.maxVideoSize));
    }

    public final void updateTimeText() {
        // The position in milliseconds is cut to whole seconds before formatting, so 65,400 ms
        // becomes 65 s.
        String formattedTime = TimeFormatter.formatSeconds(videoView.getVideoView().getCurrentPosition() / 1000);
        timeText.setText(formattedTime);
    }

    @Override
    public final void initData() {
        // On a test device the task id is read but the real task is never queried; a local
        // simulation drives the screen instead.
        taskId = getIntent().getStringExtra("KEY_TASK_ID");
        if (UserManage.isTestDevice()) {
            final VideoScheduleBean scheduleBean = new VideoScheduleBean();
            final HashMap<Integer, String> videoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
            final HashMap<Integer, String> frameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            final HashMap<Integer, String> scriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;
            final List<StoryBoardImgBean> storyboardList = new ArrayList<StoryBoardImgBean>();
            // The simulation needs a video under key 3000 in the test map; without one it shows a
            // setup toast and posts nothing.
            String videoUrl = videoMap.get(3000);
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(MivoViaScheduleActivity.this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs once a second, adding one storyboard per run and sending the whole bean through
            // onScheduleFailed with isOver "1". When frameIndex reaches the frame count, it sets
            // the first frame as the schedule image, marks isOver "2", sends it once more and
            // posts a DispatchRunnable one second later, which ends the loop.
            handler.post(new SimulatedProgressRunnable(MivoViaScheduleActivity.this) {
                int frameIndex = 0;

                @Override
                public final void run() {
                    int totalFrames = frameMap.size();
                    if (frameIndex == totalFrames) {
                        // The finishing step reads storyboard 0, which was added on the first run.
                        scheduleBean.scheduleImgUrl = storyboardList.get(0).imgUrl;
                        scheduleBean.isOver = String.valueOf(2);
                        onScheduleFailed(scheduleBean);
                        handler.postDelayed(new app.tasks.DispatchRunnable(this, 22, scheduleBean), 1000L);
                        return;
                    }
                    // Frames and scripts are looked up by index 0 to n−1, so both test maps need
                    // keys in that range; a missing script gives a null subtitle.
                    String script = scriptMap.get(frameIndex);
                    String imgUrl = frameMap.get(frameIndex);
                    StoryBoardImgBean storyboard = new StoryBoardImgBean();
                    int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;
                    storyboard.imgUrl = imgUrl;
                    // When no frame time is set, 136,000 ms is split evenly, so 8 frames get
                    // "17000" each. totalFrames cannot be 0 here, because a frame count of 0
                    // already matched the finishing branch above.
                    storyboard.duration = "" + (frameTime != 0 ? frameTime : (int) (136000L / totalFrames));
                    storyboard.subtitle = script;
                    storyboard.videoUrl = videoUrl;
                    // The index always equals the list size at this point, so this appends.
                    storyboardList.add(frameIndex, storyboard);
                    String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
                    scheduleBean.videoUrl = videoUrl;
                    scheduleBean.videoSize = videoSize;
                    scheduleBean.isOver = String.valueOf(1);
                    // The total duration is "136", matching the 136,000 ms split across frames
                    // above.
                    scheduleBean.duration = String.valueOf(136L);
                    scheduleBean.totalStoryboardNum = totalFrames;
                    scheduleBean.storyboardImgListResps = storyboardList;
                    storyboardList.size();
                    MivoViaScheduleActivity.this.onScheduleFailed(scheduleBean);
                    frameIndex++;
                    handler.postDelayed(this, 1000L);
                }
            });
            // Counts from 0 to 100 in steps of 1 every 30 ms, giving 101 updates over about 3 s.
            // Each text value is progress times maxVideoSize, and the run at 100 posts no further
            // step.
            handler.post(new Runnable() {
                float progress = 0.0f;

                @Override
                public final void run() {
                    float currentProgress = progress;
                    updateProgressText(String.valueOf(currentProgress * UserManage.maxVideoSize));
                    if (progress >= 100.0f) {
                        return;
                    }
                    progress += 1.0f;
                    handler.postDelayed(this, 30L);
                }
            });
        } else {
            // An empty task id is reported as "empty_task_id" and the screen registers no listener
            // and builds no delete popup.
            if (TextUtils.isEmpty(taskId)) {
                UserManage.reportLog(this, "empty_task_id");
                return;
            }
            // While PlaybackStats reports review mode, initData skips the query, the listener
            // registration and the delete popup.
            if (PlaybackStats.isInReview()) return;
            VideoManage.queryTaskDetail(taskId, this);
            TaskEntity task = UserManage.getTaskById(taskId);
            // An unknown id gets a new TaskEntity holding only its taskID, inserted through the
            // DAO, which is created on first use.
            if (task == null) {
                task = new TaskEntity();
                task.taskID = taskId;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                DaoMigrationHelper.daoSession.taskEntityDao.insert(task);
            }
            // These static references point at this activity until onRelease clears them.
            UserManage.sharedCache = this;
            // Status 0 registers for schedule updates through VideoManage. Any other status
            // registers as bornListener and also queries the stored schedule, whose reply goes to
            // a VideoScheduleCallback holding this task.
            if (task.status == 0) {
                VideoManage.scheduleListener = this;
            } else {
                VideoManage.bornListener = this;
                DataService.querySchedule(PlaybackStats.encodeSchedule(task.schedule).toString(), task.taskID, new VideoScheduleCallback(task));
            }
            String finalTaskId = taskId;
            // The popup gets its confirm listener and the task id once; onClick resets the reason
            // before each showing.
            DeleteVideoConfirmListener deleteListener = new DeleteVideoConfirmListener(this);
            PopReportDelete deletePop = new PopReportDelete(AppLifecycleManager.getCurrentActivity());
            deletePop.listener = deleteListener;
            deletePop.reason = finalTaskId;
            deletePopup = deletePop;
            deletePop.initReport();
        }
    }

    @Override
    public final void onFinished(boolean success) {
        // Moves the finished flag onto the UI thread through a ViewStateTask.
        runOnUiThread(new ViewStateTask(ZERO, this, success));
    }

    @Override
    public final void initView() {
        // Created first because code later in this method and all of initData post to it.
        handler = new Handler(Looper.getMainLooper());
        ActivityTracker.getInstance().recordActivity(this);
        // Copies the generic binding views into named fields; the click checks in onClick compare
        // against these fields.
        backButton = binding.imageThree;
        scriptText = binding.textSix;
        deleteButton = binding.imageFour;
        effectProgressBar = binding.effectProgressBar;
        counterText = binding.textSeven;
        headerText = binding.textOne;
        resultGroup = binding.groupThree;
        emptyGroup = binding.groupTwo;
        videoView = binding.videoView;
        contentLayout = binding.layoutFour;
        timeText = binding.textThirteen;
        hintText = binding.textTwelve;
        playButton = binding.imageFive;
        overlayView = binding.dividerTwo;
        fullScreenButton = binding.imageTwo;
        footerView = binding.dividerOne;
        clipView = binding.clipView;
        loadClipView = binding.loadClipView;
        shareButton = binding.textEleven;
        saveButton = binding.textNine;
        changeBoardButton = binding.textTwo;
        scriptAnswerButton = binding.textThree;
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        footerView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        changeBoardButton.setOnClickListener(this);
        scriptAnswerButton.setOnClickListener(this);
        binding.textFour.setOnClickListener(this);
        binding.layoutTwo.setOnClickListener(this);
        // The cache-clear button is shown only for the "moying" channel.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.textFour.setVisibility(View.VISIBLE);
        }
        // System back does the same as the back button: it opens the history pager and closes this
        // screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                QuateTorHistoryPagerActivity.start();
                finish();
            }
        });
        runOnUiThread(new UiActionRunnable(6, this));
        // Both launchers are registered here, during setup, because AndroidX requires
        // registerForActivityResult to be called before the activity reaches STARTED.
        mediaPermissionLauncher = registerForActivityResult(new LauncherOptions(), new StoragePermissionResultHandler(this));
        storagePermissionLauncher = registerForActivityResult(new LauncherOptions(), new PermissionResultCallback());
        // When a watermark is required, share (textEleven) and save (textNine) are both hidden;
        // layoutTwo stays clickable.
        if (UserManage.shouldShowWaterMark()) {
            binding.textEleven.setVisibility(View.GONE);
            binding.textNine.setVisibility(View.GONE);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onSeek(float progress) {
        // Seek requests from the clip views go to the same VideoSeekTask used after returning from
        // full screen, run on the UI thread.
        runOnUiThread(new VideoSeekTask(this, progress));
    }

    // Binds every view of the layout; throws if a required view is missing
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558501, null, false);
        // `id` always holds the last resource looked up, so when a lookup fails the exception at
        // the end names that view.
        int id;
        id = 2131361911;
        QuateTorEffectProgressBar progressBar = (QuateTorEffectProgressBar) ViewFinder.find(id, view);
        if (progressBar != null) {
            id = 2131361943;
            QuateTorVideoClipView clipView = (QuateTorVideoClipView) ViewFinder.find(id, view);
            if (clipView != null) {
                id = 2131361965;
                QuateTorVideoLoadClipView loadClipView = (QuateTorVideoLoadClipView) ViewFinder.find(id, view);
                if (loadClipView != null) {
                    id = 2131362010;
                    QuateTorVideoView videoView = (QuateTorVideoView) ViewFinder.find(id, view);
                    if (videoView != null) {
                        id = 2131362114;
                        ConstraintLayout layoutOne = (ConstraintLayout) ViewFinder.find(id, view);
                        if (layoutOne != null) {
                            id = 2131362141;
                            ConstraintLayout layoutTwo = (ConstraintLayout) ViewFinder.find(id, view);
                            if (layoutTwo != null) {
                                id = 2131362142;
                                ConstraintLayout layoutThree = (ConstraintLayout) ViewFinder.find(id, view);
                                if (layoutThree != null) {
                                id = 2131362336;
                                ConstraintLayout layoutFour = (ConstraintLayout) ViewFinder.find(id, view);
                                if (layoutFour != null) {
                                id = 2131362337;
                                ConstraintLayout layoutFive = (ConstraintLayout) ViewFinder.find(id, view);
                                if (layoutFive != null) {
                                id = 2131362346;
                                ConstraintLayout layoutSix = (ConstraintLayout) ViewFinder.find(id, view);
                                if (layoutSix != null) {
                                id = 2131362347;
                                LinearLayoutCompat layoutCompat = (LinearLayoutCompat) ViewFinder.find(id, view);
                                if (layoutCompat != null) {
                                id = 2131362371;
                                ConstraintLayout layoutSeven = (ConstraintLayout) ViewFinder.find(id, view);
                                if (layoutSeven != null) {
                                id = 2131362381;
                                // Some lookups, like this one, only check that the view exists;
                                // the view is not passed to the holder.
                                if ((ConstraintLayout) ViewFinder.find(id, view) != null) {
                                id = 2131362647;
                                if ((FrameLayout) ViewFinder.find(id, view) != null) {
                                id = 2131362662;
                                if ((FrameLayout) ViewFinder.find(id, view) != null) {
                                id = 2131362699;
                                Group groupOne = (Group) ViewFinder.find(id, view);
                                if (groupOne != null) {
                                id = 2131362713;
                                Group groupTwo = (Group) ViewFinder.find(id, view);
                                if (groupTwo != null) {
                                id = 2131362717;
                                Group groupThree = (Group) ViewFinder.find(id, view);
                                if (groupThree != null) {
                                id = 2131362858;
                                ImageView imageOne = (ImageView) ViewFinder.find(id, view);
                                if (imageOne != null) {
                                id = 2131362874;
                                ImageView imageTwo = (ImageView) ViewFinder.find(id, view);
                                if (imageTwo != null) {
                                id = 2131362951;
                                ImageView imageThree = (ImageView) ViewFinder.find(id, view);
                                if (imageThree != null) {
                                id = 2131363075;
                                ImageView imageFour = (ImageView) ViewFinder.find(id, view);
                                if (imageFour != null) {
                                id = 2131363099;
                                ImageView imageFive = (ImageView) ViewFinder.find(id, view);
                                if (imageFive != null) {
                                id = 2131363193;
                                if ((ConstraintLayout) ViewFinder.find(id, view) != null) {
                                id = 2131363305;
                                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(id, view);
                                if (lottieView != null) {
                                id = 2131363317;
                                if ((LottieAnimationView) ViewFinder.find(id, view) != null) {
                                id = 2131363333;
                                LinearLayout progressLayout = (LinearLayout) ViewFinder.find(id, view);
                                if (progressLayout != null) {
                                id = 2131363471;
                                ProgressBar loadingBar = (ProgressBar) ViewFinder.find(id, view);
                                if (loadingBar != null) {
                                id = 2131364127;
                                TextView textOne = (TextView) ViewFinder.find(id, view);
                                if (textOne != null) {
                                id = 2131364135;
                                if ((TextView) ViewFinder.find(id, view) != null) {
                                id = 2131364162;
                                TextView textTwo = (TextView) ViewFinder.find(id, view);
                                if (textTwo != null) {
                                id = 2131364163;
                                TextView textThree = (TextView) ViewFinder.find(id, view);
                                if (textThree != null) {
                                id = 2131364192;
                                TextView textFour = (TextView) ViewFinder.find(id, view);
                                if (textFour != null) {
                                id = 2131364277;
                                TextView textFive = (TextView) ViewFinder.find(id, view);
                                if (textFive != null) {
                                id = 2131364285;
                                if ((TextView) ViewFinder.find(id, view) != null) {
                                id = 2131364524;
                                TextView textSix = (TextView) ViewFinder.find(id, view);
                                if (textSix != null) {
                                id = 2131364571;
                                TextView textSeven = (TextView) ViewFinder.find(id, view);
                                if (textSeven != null) {
                                id = 2131364599;
                                TextView textEight = (TextView) ViewFinder.find(id, view);
                                if (textEight != null) {
                                id = 2131364639;
                                TextView textNine = (TextView) ViewFinder.find(id, view);
                                if (textNine != null) {
                                id = 2131364643;
                                TextView textTen = (TextView) ViewFinder.find(id, view);
                                if (textTen != null) {
                                id = 2131364655;
                                TextView textEleven = (TextView) ViewFinder.find(id, view);
                                if (textEleven != null) {
                                id = 2131364718;
                                if ((TextView) ViewFinder.find(id, view) != null) {
                                id = 2131364772;
                                TextView textTwelve = (TextView) ViewFinder.find(id, view);
                                if (textTwelve != null) {
                                id = 2131364780;
                                TextView textThirteen = (TextView) ViewFinder.find(id, view);
                                if (textThirteen != null) {
                                id = 2131364839;
                                if (ViewFinder.find(id, view) != null) {
                                id = 2131364923;
                                View viewOne = ViewFinder.find(id, view);
                                if (viewOne != null) {
                                id = 2131364936;
                                if (ViewFinder.find(id, view) != null) {
                                id = 2131364953;
                                View viewTwo = ViewFinder.find(id, view);
                                if (viewTwo != null) {
                                id = 2131364959;
                                if (ViewFinder.find(id, view) != null) {
                                id = 2131364960;
                                if (ViewFinder.find(id, view) != null) {
                                id = 2131364970;
                                if (ViewFinder.find(id, view) != null) {
                                id = 2131364979;
                                if (ViewFinder.find(id, view) != null) {
                                // The inflated root is the ConstraintLayout itself, and the holder
                                // takes it along with every kept view in one constructor call.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new ProgressScreenHolder(root, progressBar, clipView, loadClipView,
                                        videoView, layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive,
                                        layoutSix, layoutCompat, layoutSeven, groupOne, groupTwo, groupThree,
                                        imageOne, imageTwo, imageThree, imageFour, imageFive, lottieView,
                                        progressLayout, loadingBar, textOne, textTwo, textThree, textFour,
                                        textFive, textSix, textSeven, textEight, textNine, textTen, textEleven,
                                        textTwelve, textThirteen, viewOne, viewTwo);
                                return root;
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null; getResourceName turns the failing id
        // into its resource name for the message.
        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
