/*
 * Screen where the user picks a picture and starts a "picture sings" generation, showing a demo
 * video or image on top. initView wires the click listeners, the two view models and their
 * observers, and initData either shows the demo at once on a test device or asks demoViewModel for
 * the gameplay detail. A tap on topLayout checks storage permission and opens
 * SelectPictureActivity, and the chosen picture comes back through onVideoSelected, usePicture and
 * compressPicture. A tap on overlayView runs a chain of checks before generateFromPicture hands
 * the picture to picSingViewModel. picturePath and gameplayDetail are the state that all these
 * handlers share.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import app.ai.callback.AiViewModelFactory;
import app.ai.model.HomeTab;
import mivovia.InspirationViewModel;
import app.AppLifecycleManager;
import contract.LauncherOptions;
import app.ui.binding.VideoPlayerBinding3;
import listener.OnVideoSelectedListener;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.libaipicsing.viewModel.CalnoVikViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 灵感生成：图片唱歌
 */
public class AiInspirationPicSingActivity extends BaseBindActivity<BasePresenter> implements OnVideoSelectedListener {

    /**
     * View binding, assigned in createContentView; every other method dereferences it without a
     * null check, so it must exist before any of them runs.
     */
    public VideoPlayerBinding3 binding;
    /**
     * Read from the "message" intent extra in initView and may be null; initData and showDemoVideo
     * do nothing when it is.
     */
    public InspirationDemoBean demoBean;
    public InspirationViewModel demoViewModel;
    public CalnoVikViewModel picSingViewModel;

    /**
     * Starts true and flips only on a thumbImage tap while the video plays; the icon and the
     * player's mute flag follow it.
     */
    public boolean soundEnabled = true;
    /**
     * While null, the picker gets no preset images, onResume hides the points view, and
     * generateFromPicture sends no request.
     */
    public AiGamePlayDetailEntity gameplayDetail;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Empty means no picture is chosen, a value starting with "http" is a preset remote image, and
     * anything else is a local file path; refreshPictureState and generateFromPicture branch on
     * this.
     */
    public String picturePath;
    public FunnelEventReporter eventTracker;
    public LocalPictureVideoResult selectedPicture;
    /**
     * Launcher with an empty result callback, passed to UserManage.requestPermission so the system
     * permission dialog can be shown.
     */
    public ActivityResultLauncher pickImageLauncher;

    /**
     * Stores the path, then loads it into coverImage at 213dp high and screen width minus 16dp on
     * each side. On a 1080px-wide screen at density 3 that gives 639 by 984 pixels. Finally it
     * swaps the picker area for the preview.
     */
    public static void showPicture(AiInspirationPicSingActivity activity, String picturePath) {
        activity.picturePath = picturePath;
        int targetHeight = DimenUtils.dp2px(213);
        int targetWidth = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity()) - DimenUtils.dp2px(16 * 2);
        ImageLoader.loadImage(activity, activity.binding.coverImage, picturePath, targetHeight, targetWidth);
        activity.refreshPictureState();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; after that the branches below dispatch on view
        // identity, so each view handles only its own case.
        super.onClick(v);

        if (v == binding.rightImage) {
            finish();
        } else if (v == binding.topLayout) {
            // 单击选择图片
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // These funnel steps are reported before the permission check, so they count even when
            // the tap ends in a permission request.
            if (UserManage.isPlayGuideEnabled()) {
                eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2067);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            boolean needRequestPermission = false;
            // From API 33 the check is on READ_MEDIA_IMAGES; older versions check
            // WRITE_EXTERNAL_STORAGE but request both the read and the write permission.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                int permission = AppLifecycleManager.getCurrentActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES);
                if (permission == PackageManager.PERMISSION_DENIED) {
                    needRequestPermission = true;
                }
                if (needRequestPermission) {
                    // Once the preference records an earlier denial, the system dialog is not
                    // shown again; a tip with request code 1002 asks the user to enable the
                    // permission instead.
                    if (!ConfigPreferences.isPermissionDenied()) {

                        UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), pickImageLauncher, getString(R.string.common_permission_tips2), false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {

                        PermissionRequester.showPermissionTip(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }
                }
            } else {
                int permission = AppLifecycleManager.getCurrentActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_DENIED) {
                    needRequestPermission = true;
                }
                if (needRequestPermission) {
                    if (!ConfigPreferences.isPermissionDenied()) {
                        UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), pickImageLauncher, getString(R.string.common_permission_tips2), false, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });

                    } else {

                        PermissionRequester.showPermissionTip(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                    }


                }
            }

            // When permission is missing the picker does not open on this tap; the user must tap
            // again after granting it.
            if (needRequestPermission) {
                return;
            }

            int userId = UserManage.getUserSameNum();
            List<LocalPictureVideoResult> list = new ArrayList<>();
            // Preset images are offered only when the detail is loaded and the network is up.
            // Every URL of every group becomes one entry with only filePath set, so two groups of
            // three URLs give six entries.
            if (gameplayDetail != null && PlaybackStats.isNetworkConnected(AiInspirationPicSingActivity.this)) {
                for (PreImgGroupEntity item : gameplayDetail.preImgGroupList) {
                    for (String img : item.preImgList) {
                        LocalPictureVideoResult result = new LocalPictureVideoResult();
                        result.filePath = img;
                        list.add(result);


                    }
                }
            }

            // The activity itself is the listener, so the picked item returns through
            // onVideoSelected.
            SelectPictureActivity.startWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, (ArrayList) list, this);


        } else if (v == binding.closeImage) {
            // Resetting to "" and clearing the drawable with resource 0 lets refreshPictureState
            // show the picker area again.
            picturePath = "";
            binding.coverImage.setImageResource(0);
            refreshPictureState();
        } else if (v == binding.overlayView) {


            // Taps within 500 ms of the last one are ignored, so one press cannot start two
            // generations.
            if (ClickUtils.isFastClick(500, v)) {
                return;
            }

            // The checks run in a fixed order: network, picture present, funnel steps, access
            // limit, pay prompt, permission popup. Each failing check stops the click.
            if (!PlaybackStats.isNetworkConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(picturePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2094);
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2094);
            }
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2067);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2066);
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2066);
            int userId = UserManage.getUserSameNum();

            // A user whose number is not positive and who chose a preset remote image skips the
            // access-limit check; every other case is checked here.
            if (userId <= 0 && picturePath.startsWith("http")) {

            } else {
                WeakReference<Context> weakReference = new WeakReference<>(this);
                Context mContext = weakReference.get();
                // When the feature is limited, step 8 is reported and nothing is generated.
                if (FuncAccessGate.isLimited(HomeTab.AI_PIC_SING.id)) {

                    eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2066);
                    if (UserManage.isPlayGuideEnabled()) {
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2094);
                    }
                    return;
                }
            }
            // The application host is cast to IApplication and asked to open login with an empty
            // intent; generation does not start.
            if (UserManage.shouldShowPayPrompt()) {

                IApplication application = (IApplication) AppNavigator.getInstance().host;
                application.openLoginFirst(this, new Intent());

                return;
            }


            // When the popup is shown this handler stops, and generation is left to the callback
            // passed in; otherwise generation runs at once.
            if (FuncAccessGate.showFuncUsePermPop(() -> {
                generateFromPicture();
            })) {
                return;
            }
            generateFromPicture();
        } else if (v == binding.thumbImage) {


            // Mute taps are ignored unless the video is playing, so image mode and a paused player
            // keep their sound state.
            if (!binding.videoView.isPlaying()) {
                return;
            }

            soundEnabled = !soundEnabled;
            binding.thumbImage.setImageResource(soundEnabled ? R.mipmap.ai_play_mute_open : R.mipmap.ai_play_mute_cancel);
            if (soundEnabled) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a playing video; onResume resumes only from STATE_PAUSED, so a video that
        // never started is not started there.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            binding.videoView.resume();
        }

        // The points cost shows only for VIP users with the detail loaded, and it is checked again
        // on each resume.
        if (UserManage.isVip() && gameplayDetail != null) {
            binding.pointsView.setPointsCount(gameplayDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRelease() {
        // The player is paused before it is released.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }

    @Override
    public final View createContentView() {
        binding = VideoPlayerBinding3.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {

        // With the status bar transparent, the spacer is given its height so the content below
        // starts beneath the bar.
        ScreenUtils.setStatusBarTransparent(this);
        eventTracker = FunnelEventReporter.getInstance();

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);


        binding.spacer.getLayoutParams().height = statusBarHeight;

        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");

        binding.rightImage.setOnClickListener(this);

        binding.overlayView.setOnClickListener(this);

        binding.topLayout.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);
        binding.thumbImage.setOnClickListener(this);
        // Both view models come from one provider and factory scoped to this activity, and every
        // observer below is tied to this activity's lifecycle.
        ViewModelProvider viewModelFactory = new ViewModelProvider(this, new AiViewModelFactory());
        demoViewModel = viewModelFactory.get(InspirationViewModel.class);
        picSingViewModel = viewModelFactory.get(CalnoVikViewModel.class);


        demoViewModel.loadingState.observe(this, new InspirationLoadingObserver(this));


        demoViewModel.detailData.observe(this, new GamePlayDetailObserver(this));


        picSingViewModel.picSingResult.observe(this, new PicSingResultObserver(this));

        LauncherOptions tmpLauncherOptions = new LauncherOptions();
        // 授权结果在下次点击选择图片时重新检查
        pickImageLauncher = (ActivityResultLauncher) registerForActivityResult(tmpLauncherOptions, result -> {
        });

    }

    @Override
    public final void initData() {
        // A test device shows the demo at once and hides the points view without fetching the
        // detail; any other device loads the detail by gameplayId.
        if (demoBean != null) {
            if (UserManage.isTestDevice()) {
                showDemoVideo();
                binding.pointsView.setVisibility(View.GONE);
            } else {
                demoViewModel.loadDetail(demoBean.gameplayId);
            }
        }

    }


    public final void showDemoVideo() {
        if (demoBean != null) {
            binding.messageText.setText(demoBean.gameplayName);
            // Any URL not ending in ".mp4" is treated as an image, so ".jpg" or ".gif" goes to
            // leftImage.
            boolean isImage = demoBean == null || !demoBean.compressGameplayVideoUrl.endsWith(".mp4");
            //是图片还是视频？

            if (isImage) {
                // Nothing plays in image mode, so the mute toggle is hidden as well.
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.leftImage.setVisibility(View.VISIBLE);
                binding.thumbImage.setVisibility(View.GONE);
                ImageLoader.loadCover(this, binding.leftImage, demoBean.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.leftImage.setVisibility(View.GONE);
                binding.thumbImage.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(demoBean.compressGameplayVideoUrl);
                // The demo fills its view with center crop and loops until the activity is paused
                // or released.
                binding.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }

        }
    }


    public final void refreshPictureState() {
        binding.titleText.setVisibility(View.GONE);

        // Without a picture, the picker area shows with the first button background; with a
        // picture, the preview shows with the second background.
        if (TextUtils.isEmpty(picturePath)) {
            binding.topLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.overlayView.setBackgroundResource(R.drawable.ai_generate_btn_bg);

        } else {
            binding.topLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.overlayView.setBackgroundResource(R.drawable.ai_generate_btn_bg2);
        }

    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult selectedVideo, String effectName) {
        // effectName is ignored; only the picture is used.
        usePicture(selectedVideo);
    }

    private void usePicture(LocalPictureVideoResult selectedVideo) {
        // A result with neither uri nor filePath is dropped silently, but one with a uri and no
        // path gets a toast.
        if (selectedVideo == null) {
            return;
        }
        if (selectedVideo.uri == null && TextUtils.isEmpty(selectedVideo.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(selectedVideo.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedPicture = selectedVideo;
        // Remote paths are shown as they are. Local paths go through getRestoreFilePath and
        // compression first, and picturePath is assigned before compression starts.
        if (selectedVideo.filePath.startsWith("http")) {
            showPicture(this, selectedVideo.filePath);
        } else {


            picturePath = selectedVideo.getRestoreFilePath();
            if (!TextUtils.isEmpty(picturePath)) {
                compressPicture(picturePath);
            }
        }

    }

    /**
     * The longer side is capped at 1024 pixels and the aspect ratio kept. A 4000x3000 image gives
     * a ratio of 0.256 and becomes 1024x768, and a square image takes the height branch. An image
     * already within 1024, or one that fails to decode, is not rewritten.
     */
    private void compressPicture(String picturePath) {
        long ts = System.currentTimeMillis();
        String pictureDirectory = FileUtils.getDirPath(this, "ai_pic_sing");
        boolean changed = false;
        // The whole file is decoded at full size into memory before scaling.
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > height) {
                if (width > 1024) {
                    float ratio = 1024f / width;
                    int targetHeight = (int) (height * ratio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, targetHeight, true);
                    changed = true;
                }
            } else {
                if (height > 1024) {
                    float ratio = 1024f / height;
                    int targetWidth = (int) (width * ratio);
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, 1024, true);
                    changed = true;
                }
            }
        }

        if (changed) {
            // The scaled copy is named after the current time in milliseconds and saved in the
            // "ai_pic_sing" directory; the callback also gets the original path.
            File file = new File(pictureDirectory, ts + "." + "jpg");
            String filePath = file.getPath();
            PicSingTextCallback simpleImageSavedCallback = new PicSingTextCallback(this, picturePath);

            FileUtils.saveBitmap(bitmap, simpleImageSavedCallback, filePath);

        } else {
            // With no scaling, the runnable gets the original path on the UI thread.
            runOnUiThread(new AiInspirationPicSingRunnable(this, picturePath));

        }


    }

    public final void generateFromPicture() {
        // A test device opens the feature page instead of generating, with no loading view shown.
        if (UserManage.isTestDevice()) {
            AppNavigator.getInstance().openPageWithTs(HomeTab.AI_PIC_SING.id);
            return;
        }
        showLoading();
        try {
            if (gameplayDetail != null) {
                // For a preset image, the group's sameId3 is sent and the path is sent as "". For
                // a local file, sameId3 is 0 and the path is sent.
                if (picturePath.startsWith("http")) {

                    // 查找 picturePath 所属分组的 sameId3
                    int sameId3 = 0;

                    if (gameplayDetail != null) {
                        // The labeled break leaves both loops at the first exact URL match. A URL
                        // in a group with sameId3 7 sends 7, and a URL with no match keeps 0.
                        found:
                        for (PreImgGroupEntity entity : gameplayDetail.preImgGroupList) {
                            for (String url : entity.preImgList) {
                                if (url.equals(picturePath)) {
                                    sameId3 = entity.sameId3;
                                    break found;
                                }
                            }
                        }
                    }

                    picSingViewModel.makePicSing(gameplayDetail.styleId, gameplayDetail.newType, sameId3, gameplayDetail.useEngineType, "", "");
                } else {
                    picSingViewModel.makePicSing(gameplayDetail.styleId, gameplayDetail.newType, 0, gameplayDetail.useEngineType, picturePath, "");
                }
            } else {
                // Without the gameplay detail (its fetch failed) nothing is sent, so nothing would
                // take the loading view down.
                hideLoading();
            }


        } catch (Exception e) {
            // Any exception prints its stack trace, shows a toast, and reports "goMakePicSing"
            // with "&msg=" plus the exception message.
            e.printStackTrace();
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestError("goMakePicSing", "&" + "msg" + "=" + e.getMessage());
            return;
        }

    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter bound to this activity.
        return new BasePresenter(this);
    }

}
