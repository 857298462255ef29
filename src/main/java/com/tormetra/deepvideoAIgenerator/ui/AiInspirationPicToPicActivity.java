/*
 * Shows a sample of one inspiration, either a looping video or a still image, lets the user choose
 * a single source picture, and passes that picture with the gameplay detail to the main screen to
 * start generation. initView wires the click listeners, the view-model observers and a permission
 * launcher, and then initData either shows the sample directly in experience mode or asks the view
 * model for the detail. The picPath field is the shared state: onVideoSelected and setPicture set
 * it, the remove button clears it, refreshPictureView switches between the upload panel and the
 * picture controls based on it, and the generate tap stops while it is empty. submitGeneration,
 * onResume and the upload tap read playDetail and skip their detail-based work while it is null. A
 * local picture whose long side is over 1024 pixels is scaled down and saved to a new file before
 * use.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import mivovia.InspirationViewModel;
import app.AppContextHolder;
import contract.RequestPermissionsContract;
import app.ui.binding.RecordGuideBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.HomeTab;
import listener.OnVideoSelectedListener;
import app.tasks.DispatchListener;
import app.tasks.MultiCallback;
import views.ViewLookup;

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
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * AI灵感 - 开始生成的页面
 */
public class AiInspirationPicToPicActivity extends BaseBindActivity<BasePresenter> implements OnVideoSelectedListener {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Local file path or http URL of the chosen picture, where null or empty means no picture is
     * chosen; refreshPictureView and the generate tap both depend on this emptiness check.
     */
    public String picPath;

    /**
     * Read from the "message" extra in initView; if it is null, initData does nothing and the
     * sample is never shown.
     */
    public InspirationDemoBean demoBean;

    /**
     * Registered in initView, because the Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    public FunnelEventReporter tracker;

    /**
     * Assigned only in createContentView, and every other method dereferences it, so the content
     * view must be created before initView or any click runs.
     */
    public RecordGuideBinding binding;

    /**
     * Mirrors the mute state set by the sound button; true means unmuted, which matches the
     * player's default because nothing mutes it at start.
     */
    public boolean soundOn = true;

    /**
     * Stores the path and loads it into the overlay at 213dp tall and the screen width minus 32dp
     * wide, the same sizing used by the http branch of onVideoSelected, then refreshes the panels.
     */
    public static void setPicture(AiInspirationPicToPicActivity activity, String path) {
        activity.picPath = path;
        ImageLoader.loadSizedImage(activity, (ImageView) activity.binding.overlay, path,
                DimenUtils.dp2px(213), PlaybackStats.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dp2px(32));
        activity.refreshPictureView();
    }

    @Override
    public final void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        tracker = FunnelEventReporter.getInstance();

        // The spacer is given the status bar height so that the content below it clears the bar,
        // which is made transparent above.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = binding.spacer.getLayoutParams();
        params.height = statusBarHeight;

        Intent intent = getIntent();
        // Can be null when the extra is absent, and initData guards against that case.
        demoBean = (InspirationDemoBean) intent.getSerializableExtra("message");

        // All five views share this activity's onClick, which compares the clicked view against
        // each binding field to decide what to do.
        binding.secondThumbnail.setOnClickListener(this);
        binding.divider.setOnClickListener(this);
        binding.bottomPanel.setOnClickListener(this);
        binding.extraImage.setOnClickListener(this);
        binding.shadow.setOnClickListener(this);

        // ViewModelProvider returns the same instance across configuration changes, so a detail
        // that is already loaded survives a rotation.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(InspirationViewModel.class);
        viewModel.loadingState.observe(this, new LoadingStateObserver2(this));
        viewModel.detailData.observe(this, new GameDetailObserver(this));

        RequestPermissionsContract contract = new RequestPermissionsContract();
        permissionLauncher = (ActivityResultLauncher<String[]>) registerForActivityResult(contract, new MultiCallback(8, this));
    }

    public InspirationViewModel viewModel;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // In experience mode the sample is shown from the bean alone and the points badge is
        // hidden. Otherwise only the detail load is started, and the sample is not shown from this
        // method.
        if (demoBean != null) {
            if (UserManage.isExperienceMode()) {
                showDemoPreview();
                binding.guide.setVisibility(View.GONE);
            } else {
                viewModel.loadDetail(demoBean.gameplayId);
            }
        }
    }

    @Override
    public final View createContentView() {
        // Inflates the layout and then looks up every required child in a fixed order. missingId
        // is updated before each lookup, so when a lookup returns null the nesting unwinds with
        // that ID still held. For example, if the first four children are found and the fifth is
        // absent, the exception below names the fifth resource. On success the binding is stored
        // in the field and its root is returned.
        View view = getLayoutInflater().inflate(2131558452, null, false);
        int missingId = 2131361920;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewLookup.findChildViewById(2131361920, view);
        if (pointsView != null) {
            missingId = 2131362090;
            View lineView = ViewLookup.findChildViewById(2131362090, view);
            if (lineView != null) {
                missingId = 2131362281;
                ConstraintLayout firstLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131362281, view);
                if (firstLayout != null) {
                    missingId = 2131362289;
                    ConstraintLayout secondLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131362289, view);
                    if (secondLayout != null) {
                        missingId = 2131362819;
                        ImageView firstImage = (ImageView) ViewLookup.findChildViewById(2131362819, view);
                        if (firstImage != null) {
                            missingId = 2131362829;
                            ImageView secondImage = (ImageView) ViewLookup.findChildViewById(2131362829, view);
                            if (secondImage != null) {
                                missingId = 2131362998;
                                ImageView thirdImage = (ImageView) ViewLookup.findChildViewById(2131362998, view);
                                if (thirdImage != null) {
                                    missingId = 2131363021;
                                    ImageView fourthImage = (ImageView) ViewLookup.findChildViewById(2131363021, view);
                                    if (fourthImage != null) {
                                        missingId = 2131363022;
                                        ImageView fifthImage = (ImageView) ViewLookup.findChildViewById(2131363022, view);
                                        if (fifthImage != null) {
                                            missingId = 2131363029;
                                            ImageView sixthImage = (ImageView) ViewLookup.findChildViewById(2131363029, view);
                                            if (sixthImage != null) {
                                                missingId = 2131363504;
                                                VideoView videoView = (VideoView) ViewLookup.findChildViewById(2131363504, view);
                                                if (videoView != null) {
                                                    missingId = 2131363800;
                                                    TextView firstText = (TextView) ViewLookup.findChildViewById(2131363800, view);
                                                    if (firstText != null) {
                                                        missingId = 2131363811;
                                                        ConstraintLayout thirdLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131363811,
                                                                view);
                                                        if (thirdLayout != null) {
                                                            missingId = 2131363837;
                                                            ConstraintLayout fourthLayout = (ConstraintLayout) ViewLookup.findChildViewById(2131363837,
                                                                    view);
                                                            if (fourthLayout != null) {
                                                                missingId = 2131363839;
                                                                TextView secondText = (TextView) ViewLookup.findChildViewById(2131363839,
                                                                        view);
                                                                if (secondText != null) {
                                                                    missingId = 2131363856;
                                                                    Space space = (Space) ViewLookup.findChildViewById(2131363856,
                                                                            view);
                                                                    if (space != null) {
                                                                        missingId = 2131364401;
                                                                        TextView thirdText = (TextView) ViewLookup.findChildViewById(2131364401,
                                                                                view);
                                                                        if (thirdText != null) {
                                                                            missingId = 2131364706;
                                                                            TextView fourthText = (TextView) ViewLookup.findChildViewById(2131364706,
                                                                                    view);
                                                                            if (fourthText != null) {
                                                                                return (binding = new RecordGuideBinding((ConstraintLayout) view,
                                                                                        pointsView, lineView, firstLayout, secondLayout, firstImage,
                                                                                        secondImage, thirdImage, fourthImage, fifthImage, sixthImage,
                                                                                        videoView, firstText, thirdLayout, fourthLayout, secondText,
                                                                                        space, thirdText, fourthText)).getRoot();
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
        // getResourceName turns the numeric ID into its package:type/entry name so the failure
        // message is readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then the clicked view is matched by identity.
        super.onClick(v);
        if (v == binding.secondThumbnail) {
            finish();
        } else if (v == binding.divider) {
            // Repeated taps are dropped, using the 500 threshold that is passed to ClickUtils.
            if (ClickUtils.isFastClick(500, v)) {
                return;
            }

            // The network and picture checks come before any tracking, so funnel events are
            // counted only for taps that could actually proceed.
            if (!PlaybackStats.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(picPath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }

            if (UserManage.isNewUser()) {
                tracker.report(4, FunnelEventReporter.TYPE_NEW_USER);
                tracker.report(7, FunnelEventReporter.TYPE_NEW_USER);
            }

            tracker.report(4, FunnelEventReporter.TYPE_COUNT);
            tracker.report(4, FunnelEventReporter.TYPE_USER);
            tracker.report(7, FunnelEventReporter.TYPE_USER);

            UserManage.getAvailableCount();

            //有可用次数或本地图片时，先检查功能是否受限
            if (UserManage.getAvailableCount() > 0 || !picPath.startsWith("http")) {
                Context actContext = new WeakReference<>(this).get();
                int type = ConfigPreferences.getHomeType();
                int tab = type == 1 ? UserManage.danceFuncId : type == 2 ? UserManage.kissFuncId : type == 3 ? UserManage.trickFuncId : HomeTab.AI_DRAWING.id;
                // When the function is limited, event 8 is reported and the tap ends without
                // generating.
                if (FuncAccessGate.isLimited(tab)) {
                    tracker.report(8, FunnelEventReporter.TYPE_USER);
                    if (UserManage.isNewUser()) {
                        tracker.report(8, FunnelEventReporter.TYPE_NEW_USER);
                    }
                    return;
                }
            }

            // A guest is sent to login and the tap ends, so generation needs another tap after
            // signing in.
            if (UserManage.isGuest()) {
                ((IApplication) AppNavigator.getInstance().host).startLogin(this, new Intent());
                return;
            }

            // If the gate intercepts, the listener receives this activity and generation does not
            // start from this tap.
            if (FuncAccessGate.intercept(new DispatchListener(8, this))) {
                return;
            }

            submitGeneration();

        } else if (v == binding.bottomPanel) {
            if (ClickUtils.isDoubleClick(v)) {
                return;
            }

            // This tap opens the picture picker and reports funnel steps 3 and 6, with extra
            // new-user events.
            if (UserManage.isNewUser()) {
                tracker.report(3, FunnelEventReporter.TYPE_NEW_USER);
                tracker.report(6, FunnelEventReporter.TYPE_NEW_USER);
            }

            tracker.report(3, FunnelEventReporter.TYPE_COUNT);
            tracker.report(3, FunnelEventReporter.TYPE_USER);
            tracker.report(6, FunnelEventReporter.TYPE_USER);

            // permissions stays null when access is already granted. Android 13 and later need
            // READ_MEDIA_IMAGES; older versions check only the write permission but request both
            // storage permissions.
            String[] permissions = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppContextHolder.getContext()
                        .checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                }
            } else {
                if (AppContextHolder.getContext()
                        .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
            }

            if (permissions != null) {
                // If the user has declined before, a dialog with request code 1002 is shown
                // instead of the system prompt. Both branches return, so the picker opens only on
                // a later tap once access is granted.
                if (!ConfigPreferences.isPermissionDenied()) {
                    UserManage.requestPermissions(AppContextHolder.getContext(), permissionLauncher,
                            getString(R.string.task_question_take_in_notice),
                            false, permissions);
                } else {
                    PermissionRequester.showPermissionDialog(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return;
            }

            UserManage.getAvailableCount();

            //联网时把示例图片一并传给选图页
            ArrayList<LocalPictureVideoResult> history = new ArrayList<>();
            if (playDetail != null && PlaybackStats.isNetworkAvailable(this)) {
                for (PreImgGroupEntity pre : playDetail.preImgGroupList) {
                    for (String path : pre.preImgList) {
                        LocalPictureVideoResult videoReuslt = new LocalPictureVideoResult();
                        videoReuslt.filePath = path;
                        history.add(videoReuslt);
                    }
                }
            }
            // This activity is passed as the selection listener, so the chosen picture comes back
            // through onVideoSelected.
            SelectPictureActivity.startWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, history, this);

        } else if (v == binding.extraImage) {
            // Clears the chosen picture: setting resource 0 empties the overlay, and the refresh
            // shows the upload panel again.
            picPath = "";
            ((ImageView) binding.overlay).setImageResource(0);
            refreshPictureView();

        } else if (v == binding.shadow) {
            // Sound can only be toggled while the video is playing; the tap is ignored for an
            // image sample or a paused player.
            if (!((VideoView) binding.videoView).isPlaying()) {
                return;
            }
            soundOn = !soundOn;
            ((ImageView) binding.shadow).setImageResource(soundOn ? 2131757554 : 2131757555);
            if (soundOn) {
                ((VideoView) binding.videoView).setMute(false);
            } else {
                ((VideoView) binding.videoView).setMute(true);
            }
        }
    }

    /**
     * Picks image or video by file suffix. A URL ending in ".mp4" plays in the looping video view
     * with the sound button shown, and any other URL, such as one ending in ".jpg", is loaded as
     * an image with the video view invisible and the sound button gone.
     */
    public final void showDemoPreview() {
        if (demoBean != null) {
            ((TextView) binding.infoBar).setText(demoBean.gameplayName);

            boolean isImage = false;
            if (demoBean != null && demoBean.compressGameplayVideoUrl.endsWith(".mp4")) {
                isImage = false;
            } else {
                isImage = true;
            }

            if (isImage) {
                //图片链接
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.thumbnail.setVisibility(View.VISIBLE);
                binding.shadow.setVisibility(View.GONE);

                ImageLoader.loadImage(this, (ImageView) binding.thumbnail, demoBean.compressGameplayVideoUrl, true);
            } else {
                //视频链接
                binding.videoView.setVisibility(View.VISIBLE);
                binding.thumbnail.setVisibility(View.GONE);
                binding.shadow.setVisibility(View.VISIBLE);

                ((VideoView) binding.videoView).setUrl(demoBean.compressGameplayVideoUrl);
                ((VideoView) binding.videoView).setScreenScaleType(5);
                ((VideoView) binding.videoView).setLooping(true);
                ((VideoView) binding.videoView).start();
            }
        }
    }

    /**
     * The subtitle is always hidden. With no picture, the upload panel shows, the controls hide,
     * and the generate button takes the first background; with a picture, each of these is
     * reversed.
     */
    public final void refreshPictureView() {
        binding.subtitleText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(picPath)) {
            binding.bottomPanel.setVisibility(View.VISIBLE);
            binding.controls.setVisibility(View.GONE);
            binding.divider.setBackgroundResource(2131230998);
        } else {
            binding.bottomPanel.setVisibility(View.GONE);
            binding.controls.setVisibility(View.VISIBLE);
            binding.divider.setBackgroundResource(2131231010);
        }
    }

    /**
     * In experience mode a new entity carries only the function name, the picture and the flag, so
     * the loaded detail is not needed. Otherwise a missing detail ends the call silently and the
     * screen stays open.
     */
    public final void submitGeneration() {
        if (UserManage.isExperienceMode()) {
            AiGamePlayDetailEntity entity = new AiGamePlayDetailEntity();
            entity.funName = demoBean.funName;
            entity.choicePic = picPath;
            entity.isTiaoShi = true;
            ((IApplication) AppNavigator.getInstance().host).openMainWithInspiration(entity);
            finish();

        } else {
            if (playDetail == null) {
                return;
            }
            // The stored count is advanced by one per generation, and each new value from 1 to 5
            // reports count event number plus four, so a stored 2 becomes 3 and reports event 7.
            // Values 6 to 9 report nothing, and every generation from 10 on reports event 10. Only
            // the first generation also reports user and new-user events.
            int genCount = ConfigPreferences.getGenerateCount();
            if (genCount + 1 == 1) {
                tracker.report(5, FunnelEventReporter.TYPE_COUNT);
                tracker.report(5, FunnelEventReporter.TYPE_USER);
                if (UserManage.isNewUser()) {
                    tracker.report(5, FunnelEventReporter.TYPE_NEW_USER);
                }
            }
            if (genCount + 1 == 2) {
                tracker.report(6, FunnelEventReporter.TYPE_COUNT);
            }
            if (genCount + 1 == 3) {
                tracker.report(7, FunnelEventReporter.TYPE_COUNT);
            }
            if (genCount + 1 == 4) {
                tracker.report(8, FunnelEventReporter.TYPE_COUNT);
            }
            if (genCount + 1 == 5) {
                tracker.report(9, FunnelEventReporter.TYPE_COUNT);
            }
            if (genCount + 1 >= 10) {
                tracker.report(10, FunnelEventReporter.TYPE_COUNT);
            }
            ConfigPreferences.setGenerateCount(genCount + 1);

            // The loaded detail object itself is filled in with the function name and the picture
            // before it is handed on.
            playDetail.funName = demoBean.funName;
            playDetail.choicePic = picPath;
            ((IApplication) AppNavigator.getInstance().host).openMainWithInspiration(playDetail);
            finish();
        }
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String filterDataStr) {
        if (result == null) {
            return;
        }

        if (result.uri == null && TextUtils.isEmpty(result.filePath)) {
            return;
        }

        if (TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        //在线图片，直接显示
        if (result.filePath.startsWith("http")) {
            picPath = result.filePath;
            ImageLoader.loadSizedImage(this, (ImageView) binding.overlay, picPath,
                    DimenUtils.dp2px(213), PlaybackStats.getScreenWidth(AppContextHolder.getContext()) - DimenUtils.dp2px(32));
            refreshPictureView();
        } else {
            String localPath = result.filePath;
            // picPath takes the original path at once, before any scaled copy exists.
            picPath = localPath;

            long millis = System.currentTimeMillis();
            String picDir = FileUtils.getAppFilesDir(this, "ai_drawing");

            //长边超过1024时按比例缩小
            boolean needCompress = false;
            // The full image is decoded so its size can be read. If decoding fails, bitmap is
            // null, no scaling happens, and the original path is used.
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            if (bitmap != null) {
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                int reqWidth = 0;
                int reqHeight = 0;
                // The long side is scaled to 1024 while keeping the aspect ratio. For example,
                // 4000x3000 becomes 1024x768 by computing 1024 / 4000 * 3000. A 2000x2000 square
                // takes the height branch and becomes 1024x1024, and a 1024x800 image is left as
                // it is.
                if (imageWidth > imageHeight) {
                    if (imageWidth > 1024) {
                        reqWidth = 1024;
                        reqHeight = (int) ((float) reqWidth / imageWidth * imageHeight);
                        needCompress = true;
                    }
                } else {
                    if (imageHeight > 1024) {
                        reqHeight = 1024;
                        reqWidth = (int) ((float) reqHeight / imageHeight * imageWidth);
                        needCompress = true;
                    }
                }

                if (needCompress) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
                }
            }

            if (needCompress) {
                // The file is named from the time taken before decoding and saved in the
                // ai_drawing folder; the callback gets both this activity and the original path.
                String savePicPath = new File(picDir, millis + "." + "jpg").getPath();
                FileUtils.saveBitmapCallbackAsync(bitmap, new PicToPicResultCallback(this, localPath), savePicPath);
            } else {
                // runOnUiThread runs the task immediately when it is called from the main thread,
                // and otherwise posts it there.
                runOnUiThread(new PicToPicStartTask(this, localPath));
            }
        }
    }

    /**
     * Gameplay detail used for the generate hand-off, the picker's sample images and the points
     * badge; it stays null until it is provided.
     */
    public AiGamePlayDetailEntity playDetail;

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing only while playing leaves an image sample or an idle player untouched.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //暂停状态下回到前台时继续播放
        if (!((VideoView) binding.videoView).isPlaying() && ((VideoView) binding.videoView).getCurrentPlayState() == 4) {
            ((VideoView) binding.videoView).resume();
        }

        // The badge is refreshed on each resume, showing the detail's points cost only when points
        // display is enabled and a detail is loaded.
        if (UserManage.isPointsVisible() && playDetail != null) {
            ((QuateTorPointsView) binding.guide).setPointsCount(playDetail.consumerPoints);
            binding.guide.setVisibility(View.VISIBLE);
        } else {
            binding.guide.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRelease() {
        // Pauses and then releases the player, and the video view should not be used after this
        // point.
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
        ((VideoView) binding.videoView).release();
    }

}
