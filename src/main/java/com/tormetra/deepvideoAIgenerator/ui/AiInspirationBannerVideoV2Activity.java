/*
 * Drives a screen that plays a gameplay demo video and lets the user fill one or two image slots,
 * then starts an AI video or picture-dance generation from them. Taps arrive in onClick, picked
 * images come back through onVideoSelected, and the generate button passes through network, image,
 * gate, login and permission checks before startGeneration runs. For the image-to-video functions,
 * buildAndSubmitParam fills the shared imageToVideoParam, then prepareImageForUpload and
 * checkImagesAndSubmit call each other until every image entry is marked checked, and only then
 * does the view model receive the request. The slot paths, gamePlayDetail and demoBean.funName are
 * read by nearly every method and decide which branch runs.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.AppLifecycleManager;
import app.ui.binding.PlayerPanelHolder;
import exif.ExifReader;
import app.ai.callback.AiViewModelFactory;
import filetasks.ImageSaveRunnable;
import app.mivovia.ChatInfoViewModel;
import gameplay.GamePlayDetailCallback;
import imagecheck.ImageCheckCallback;
import app.ai.model.HomeFunTab;
import app.ai.model.HomeTab;
import app.ai.model.PicLayout;
import app.ai.model.VideoModel;
import listener.OnVideoSelectedListener;
import contract.LauncherOptions;
import app.tasks.ListenerDispatcher;
import app.tasks.CallbackAdapter;
import app.tasks.MultiCallback;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.ImgVideoHistoryPresenter;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.BitmapUtils;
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
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.pop.PopVideoMakingRemind;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;
import com.tormetra.libpicdance.viewmodel.AiZaltaRelViewModel;
import com.tormetra.libpicdance.viewmodel.SubmitSameTemplateRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as its own click listener, picker result listener, history data view, remind-pop confirm
 * listener and image check callback, so the asynchronous steps of one generation all return into
 * this instance and read its fields.
 */
public class AiInspirationBannerVideoV2Activity extends BaseBindActivity<BasePresenter> implements OnVideoSelectedListener, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.ConfirmListener, ImageCheckCallback {
    /**
     * Set from the "message" intent extra in initView; its funName chooses single or double mode,
     * the generation path and the picker type, and most methods dereference it without a null
     * check.
     */
    public InspirationDemoBean demoBean;
    public FunnelEventReporter statTracker;
    public ImgVideoHistoryPresenter historyPresenter;
    public PopZaltaRelMakingRemind zaltaRelRemindPop;
    /**
     * Set to 1 when the single or left slot was tapped and to 2 for the right slot, and only on
     * the path where storage permission is still missing.
     */
    public int pickMode = 1;
    /**
     * Registered in initView and handed to UserManage.requestPermission by checkStoragePermission;
     * its results go to a MultiCallback built with this activity.
     */
    public ActivityResultLauncher permissionLauncher;

    /**
     * Holds the last accepted picker result, assigned only after onVideoSelected has confirmed it
     * has a non-empty filePath.
     */
    public LocalPictureVideoResult pickedResult;

    public PopVideoMakingRemind videoMakingRemindPop;
    public ImgVideoTaskViewModel imgVideoViewModel;
    public AiZaltaRelViewModel zaltaRelViewModel;
    public ChatInfoViewModel gamePlayViewModel;
    /**
     * Returned by getSameIdForImage when an image is in no preset group, and used as the
     * recommendId of every request built here.
     */
    public static final int NO_SAME_ID = 0;
    /**
     * Each path is either an http preset image URL or a local file path; an empty string means the
     * slot was cleared, null means nothing has been picked yet, and TextUtils.isEmpty treats both
     * the same way.
     */
    public String singleImagePath, leftImagePath, rightImagePath;
    /**
     * Whether the demo video plays with sound; flipped only by the sound button, and only while
     * the video is playing.
     */
    public boolean soundOn = true;

    /**
     * Gameplay detail with preset image groups, engine, prompt and points; while null,
     * buildAndSubmitParam refuses to run and the lookup helpers return 0 or an empty string.
     */
    public AiGamePlayDetailEntity gamePlayDetail;

    public PlayerPanelHolder binding;

    /**
     * Rebuilt on every buildAndSubmitParam call, then changed in place by prepareImageForUpload
     * and checkImagesAndSubmit until it is submitted.
     */
    public ImageToVideoPatam imageToVideoParam;

    /**
     * Dispatches on the tapped view: back, generate, the three picker slots, the three clear
     * buttons and the sound toggle. Each picker branch records its funnel steps first and then
     * stops if storage permission is missing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == binding.imageSix) {
            finish();
        } else if (v == binding.viewSeven) {
            // The generate button is debounced with a 500 ms window; the picker slots use the
            // default window of ClickUtils.
            if (ClickUtils.isFastClick(500, v)) {
                return;
            }
            if (!PlaybackStats.available(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each pick mode needs its own slots filled: one image for the single modes, both left
            // and right for the double mode.
            if ((isSinglePicMode() && TextUtils.isEmpty(singleImagePath))) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if ((isDoublePicMode() && (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)))) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // Funnel steps are recorded before the gates below, so a tap that a later gate stops
            // is still counted.
            if (UserManage.isPlayGuideEnabled()) {
                statTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2094);
                statTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2094);
            }
            statTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2067);

            statTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2066);
            statTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2066);
            UserManage.getUserSameNum();
            // The access gate is consulted when the same-count value is positive or when any
            // chosen image is a local file rather than an http preset. The path fields are
            // non-null here because the empty checks above have already returned otherwise. When
            // checkFuncUsable returns true, step 8 is recorded and the tap ends.
            if ((UserManage.getUserSameNum() > 0) || (isSinglePicMode() && !singleImagePath.startsWith("http")) || isDoublePicMode() && (!leftImagePath.startsWith("http") || !rightImagePath.startsWith("http"))) {
                // Image-to-video functions are gated by the AI_IMG_VIDEO tab id, every other
                // function by the AI_PIC_DANCE id.
                if (isSingleVideoFun()) {
                    WeakReference<Context> weakReference = new WeakReference<>(this);
                    Context context = weakReference.get();

                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) {
                        statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2066);
                        if (UserManage.isPlayGuideEnabled()) {
                            statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2094);
                        }
                        return;
                    }
                } else {
                    WeakReference<Context> weakReference = new WeakReference<>(this);
                    Context context = weakReference.get();
                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_PIC_DANCE.id)) {
                        statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2066);
                        if (UserManage.isPlayGuideEnabled()) {
                            statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2094);
                        }
                        return;
                    }
                }
            }
            // When a pay prompt is due, the login page is opened through the application object
            // that AppNavigator holds, and generation does not start.
            if (UserManage.shouldShowPayPrompt()) {
                Object host = AppNavigator.getInstance().host;
                Intent intent = new Intent();
                ((IApplication) host).openLoginFirst(this, intent);
                return;
            }
            // A true result means a pop is on screen and its ListenerDispatcher takes over from
            // here; only false lets startGeneration run right away.
            if (FuncAccessGate.showFuncUsePermPop(new ListenerDispatcher(11, this))) {
                return;
            }
            startGeneration();
        } else if (v == binding.layoutNine) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2067);

            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            // checkStoragePermission returns true when permission is missing and a request or tip
            // was shown, so the tap stops here.
            if (checkStoragePermission()) {
                pickMode = 1;
                return;
            }
            UserManage.getUserSameNum();
            ArrayList<LocalPictureVideoResult> preSelectedPhotos = new ArrayList<>();

            // Preset images from every group are offered as preselected photos only in single
            // mode, with detail loaded and a network available; otherwise the picker opens with an
            // empty list.
            if (gamePlayDetail != null && PlaybackStats.available(this)) {
                if (isSinglePicMode()) {
                    for (PreImgGroupEntity group : gamePlayDetail.preImgGroupList) {
                        for (String url : group.preImgList) {
                            LocalPictureVideoResult p = new LocalPictureVideoResult();
                            p.filePath = url;
                            preSelectedPhotos.add(p);
                        }
                    }
                }
            }

            // In single mode the function name, not a PicLayout id, is the type handed to the
            // picker; the left and right slots pass their PicLayout ids as strings.
            String typeStr = demoBean.funName;
            SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
        } else if (v == binding.layoutSeven) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2067);

            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            if (checkStoragePermission()) {
                pickMode = 1;
                return;
            }
            UserManage.getUserSameNum();
            // With the right slot empty, all preset images are offered for the left slot.
            if (TextUtils.isEmpty(rightImagePath)) {
                ArrayList<LocalPictureVideoResult> preSelectedPhotos = new ArrayList<>();

                if (gamePlayDetail != null && PlaybackStats.available(this)) {
                    for (PreImgGroupEntity group : gamePlayDetail.preImgGroupList) {
                        for (String url : group.preImgList) {
                            LocalPictureVideoResult p = new LocalPictureVideoResult();
                            p.filePath = url;
                            preSelectedPhotos.add(p);
                        }
                    }
                }
                // onVideoSelected passes this type through PlaybackStats.getPicType and compares
                // it with PicLayout.DoubleLeft.id to route the pick into leftImagePath.
                String typeStr = String.valueOf(PicLayout.DoubleLeft.id);
                SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
            } else {
                ArrayList<LocalPictureVideoResult> preSelectedPhotos = new ArrayList<>();
                // When the right slot holds a preset URL, the left picker preselects only the
                // other image of that preset group, found by getPairedImagePath; a local right
                // image gives an empty preselection.
                if (rightImagePath.startsWith("http")) {
                    LocalPictureVideoResult p = new LocalPictureVideoResult();
                    p.filePath = getPairedImagePath(rightImagePath);
                    preSelectedPhotos.add(p);
                    String typeStr = String.valueOf(PicLayout.DoubleLeft.id);
                    SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
                } else {
                    String typeStr = String.valueOf(PicLayout.DoubleLeft.id);
                    SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
                }
            }
        } else if (v == binding.layoutEight) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isPlayGuideEnabled()) {
                statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2094);
                statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2094);
            }
            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2067);

            statTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2066);
            statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2066);
            if (checkStoragePermission()) {
                // The right slot records 2, unlike the single and left slots, which record 1.
                pickMode = 2;
                return;
            }
            UserManage.getUserSameNum();
            // Mirrors the left slot: an empty left slot offers all presets, and a preset left
            // image offers its group partner.
            if (TextUtils.isEmpty(leftImagePath)) {
                ArrayList<LocalPictureVideoResult> preSelectedPhotos = new ArrayList<>();
                if (gamePlayDetail != null && PlaybackStats.available(this)) {
                    for (PreImgGroupEntity group : gamePlayDetail.preImgGroupList) {
                        for (String url : group.preImgList) {
                            LocalPictureVideoResult p = new LocalPictureVideoResult();
                            p.filePath = url;
                            preSelectedPhotos.add(p);
                        }
                    }
                }
                String typeStr = String.valueOf(PicLayout.DoubleRight.id);
                SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
            } else {
                ArrayList<LocalPictureVideoResult> preSelectedPhotos = new ArrayList<>();
                if (leftImagePath.startsWith("http")) {
                    LocalPictureVideoResult p = new LocalPictureVideoResult();
                    p.filePath = getPairedImagePath(leftImagePath);
                    preSelectedPhotos.add(p);
                    String typeStr = String.valueOf(PicLayout.DoubleRight.id);
                    SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
                } else {
                    String typeStr = String.valueOf(PicLayout.DoubleRight.id);
                    SelectPictureActivity.startWithPhotos(this, typeStr, HomeTab.AI_INSPIRATION.id, preSelectedPhotos, this);
                }
            }
        } else if (v == (ImageView) binding.viewFour) {
            // Clearing a slot empties its path and preview, then refreshImageViews restores the
            // picker placeholder and the plain button background.
            singleImagePath = "";
            ((ImageView) binding.viewFive).setImageResource(0);
            refreshImageViews();
        } else if (v == binding.imageTwo) {
            leftImagePath = "";
            binding.imageFour.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.imageThree) {
            rightImagePath = "";
            binding.imageFive.setImageResource(0);
            refreshImageViews();
        } else if (v == (ImageView) binding.viewSix) {//音量

            // The sound toggle is ignored unless the demo video is playing, which also covers the
            // image-only demo, where the button is hidden.
            if (!((VideoView) binding.videoContainer).isPlaying()) {
                return;
            }
            soundOn = !soundOn;
            ((ImageView) binding.viewSix).setImageResource(soundOn ? R.mipmap.ic_ai_player_sound_open : R.mipmap.ic_ai_player_sound_off);
            if (soundOn) {
                ((VideoView) binding.videoContainer).setMute(false);
            } else {
                ((VideoView) binding.videoContainer).setMute(true);

            }
        }
    }

    /**
     * Runs when the user confirms the pop that onImgVideoHistoryResult shows for an inline or born
     * history item, and opens the home tab of the matching function instead of submitting.
     */
    @Override
    public final void onConfirm() {
        AppNavigator appNavigator = AppNavigator.getInstance();
        if (isSingleVideoFun()) {
            appNavigator.openHomePage(HomeTab.AI_IMG_VIDEO.id);
        } else {
            appNavigator.openHomePage(HomeTab.AI_PIC_DANCE.id);
        }
    }

    @Override
    public final void onImgVideoHistoryResult(int result, AiImgVideoHistoryEntity data, int page, String errorMsg) {
        // Answers the history request made by startGeneration; result 0 is handled as failure and
        // any other value as success.
        if (result == 0) {

            // Posted through runOnUiThread so the toast shows on the main thread whichever thread
            // delivers the result; an empty message falls back to a generic retry text.
            runOnUiThread(() -> {
                Toast.makeText(this, TextUtils.isEmpty(errorMsg) ? "请稍后重试" : errorMsg, Toast.LENGTH_SHORT).show();
            });
        } else {
            // The stored id is reset first so it stays 0 when no listed item is inline or born;
            // otherwise it becomes the id of the first such item.
            UserManage.setImgVideoBornInlineId(0);
            for (AiImgVideoHistoryEntity.ListDTO item : data.list) {
                if (item.getIsInline() || item.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(item.id);
                    break;
                }
            }
            // 展示确认窗口
            if (UserManage.getImgVideoBornInlineId() > 0) {
                // The pop is created once and reused, and its listener is set on every show so
                // that confirming calls onConfirm here.
                if (videoMakingRemindPop == null) {
                    videoMakingRemindPop = new PopVideoMakingRemind(this);
                }
                videoMakingRemindPop.listener = this;
                videoMakingRemindPop.showPopupWindow();
            } else {
                // With no such item, the request is built and submitted right away.
                buildAndSubmitParam();
            }
        }
    }

    @Override
    public final void onDeleteResult(int result, String errorMsg) {
    }

    @Override
    public final void onRetryResult(int result, int taskId, String errorMsg) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a playing demo, so that onResume can recognize this pause by STATE_PAUSED.
        if (((VideoView) binding.videoContainer).isPlaying()) {
            ((VideoView) binding.videoContainer).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only from STATE_PAUSED, leaving a player that never started alone.
        if (!((VideoView) binding.videoContainer).isPlaying() && ((VideoView) binding.videoContainer).getCurrentPlayState() == VideoView.STATE_PAUSED) {
            ((VideoView) binding.videoContainer).resume();
        }
        // The points badge shows the gameplay's consumerPoints only for VIP users once detail is
        // loaded, and it is evaluated again on every resume.
        if (UserManage.isVip() && gamePlayDetail != null) {
            binding.pointsView.setPointsCount(gamePlayDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the generation path from demoBean.funName: image-to-video goes through the history
     * check, ZaltaRel submits a same-template request, and any other function does nothing here.
     */
    public final void startGeneration() {
        // On a test device nothing is submitted; the function's page is opened with openPageWithTs
        // and the method returns.
        if (UserManage.isTestDevice()) {
            if (isSingleVideoFun()) {
                AppNavigator.getInstance().openPageWithTs(HomeTab.AI_IMG_VIDEO.id);
            } else if (HomeFunTab.ZaltaRel.matchesName(demoBean.funName)) {
                AppNavigator.getInstance().openPageWithTs(HomeTab.AI_PIC_DANCE.id);
            }
            return;
        }
        // 生图视生视频
        if (isSingleVideoFun()) {
            // A positive stored id, set by an earlier onImgVideoHistoryResult, reloads that
            // history so its answer decides between the remind pop and a new submission.
            int imgInlineId = UserManage.getImgVideoBornInlineId();
            // 有处于生成中的任务
            if (imgInlineId > 0) {
                historyPresenter.loadHistory(0, imgInlineId);
                return;
            }
            buildAndSubmitParam();
            // 生图跳舞
        } else {
            if (HomeFunTab.ZaltaRel.matchesName(demoBean.funName)) {
                // A preset URL is submitted directly on a new cached thread pool, with loading set
                // to true first and the URL used as both face and base image; sameType is 3 when
                // the image belongs to a preset group with a positive sameId3, and 0 otherwise.
                if (singleImagePath.startsWith("http")) {
                    int sameId = getSameIdForImage(singleImagePath);
                    AiZaltaRelViewModel submitViewModel = zaltaRelViewModel;
                    int styleId = gamePlayDetail.styleId;
                    String faceImagePath = singleImagePath;
                    String baseImapgePath = singleImagePath;
                    int sameType = sameId > 0 ? 3 : 0;
                    int engineType = getUseEngineType();
                    submitViewModel.loading.setValue(true);
                    Executors.newCachedThreadPool().execute(new SubmitSameTemplateRunnable(submitViewModel, faceImagePath, styleId, sameId, engineType, baseImapgePath, sameType));
                } else {
                    // A local image is decoded, scaled down by BitmapUtils.scaleToMaxSize and
                    // saved to the fixed compressed_normal_pic.png in the ai_pic_dance directory,
                    // so each run overwrites the same file; the save result goes to a
                    // CallbackAdapter built with this activity.
                    Bitmap image = BitmapFactory.decodeFile(singleImagePath);
                    try {
                        image = BitmapUtils.scaleToMaxSize(image);
                        String saveImagePath = FileUtils.getAppFilesDir(this, "ai_pic_dance").concat("/compressed_normal_pic.png");
                        FileUtils.saveBitmapAsync(image, new CallbackAdapter(15, this), saveImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();

                        UserManage.reportRequestError("goMakePicSing", "&msg=" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * True for both the single and the double image-to-video functions, so DoublePicVideo passes
     * this check but not isSinglePicMode.
     */
    public final boolean isSingleVideoFun() {
        return HomeFunTab.SinglePicVideo.matchesName(demoBean.funName) || HomeFunTab.DoublePicVideo.matchesName(demoBean.funName);
    }


    /**
     * The single-slot functions; DoublePicVideo is not in this set.
     */
    public final boolean isSinglePicMode() {
        return HomeFunTab.SinglePicVideo.matchesName(demoBean.funName) || HomeFunTab.ZaltaRel.matchesName(demoBean.funName) || HomeFunTab.PicToPic.matchesName(demoBean.funName) || HomeFunTab.PicSing.matchesName(demoBean.funName);
    }

    public final boolean isDoublePicMode() {
        return HomeFunTab.DoublePicVideo.matchesName(demoBean.funName);
    }

    /**
     * Builds a fresh request from gamePlayDetail and the slot paths, then either submits it
     * directly when preset URLs are used or starts the chain that prepares local images.
     */
    public final void buildAndSubmitParam() {
        if (gamePlayDetail == null) {
            // Without detail the request cannot be filled, so only a retry toast is shown.
            Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        imageToVideoParam = new ImageToVideoPatam();
        // videoType is 1 for SinglePicVideo and 2 for any other function that reaches here.
        imageToVideoParam.videoType = HomeFunTab.SinglePicVideo.matchesName(demoBean.funName) ? 1 : 2;
        imageToVideoParam.isHD = 0;
        imageToVideoParam.aspectRatio = "";
        boolean isVolocano;
        // With the switch on, isGuru is 1 only when useEngine equals the HS model name; with it
        // off, isGuru is 0 only when useEngine equals the VD model name. For example, switch off
        // and an engine other than VD give isVolocano false and isGuru 1.
        if (UserManage.isHailuoSwitchOn()) {
            isVolocano = !gamePlayDetail.useEngine.equals(VideoModel.HS.modelName);
        } else {
            isVolocano = gamePlayDetail.useEngine.equals(VideoModel.VD.modelName);
        }
        imageToVideoParam.isGuru = isVolocano ? 0 : 1;
        // 100 divided by 100, rounded half-up to one decimal place, so cfg is always the string
        // "1.0".
        BigDecimal cfg = PlaybackStats.toDecimal(100);
        cfg = cfg.divide(PlaybackStats.toDecimal(100), 1, RoundingMode.HALF_UP);
        imageToVideoParam.cfg = cfg.toString();
        // The prompt comes from the gameplay detail, while isHD, aspectRatio, videoMode, sameType
        // and recommendId start from fixed values.
        imageToVideoParam.prompt = gamePlayDetail.prompts;
        imageToVideoParam.videoMode = 1;
        imageToVideoParam.sameType = 0;
        imageToVideoParam.recommendId = NO_SAME_ID;
        imageToVideoParam.newImgFlag = "";
        // An empty slot only shows a toast and leaves imgPathList empty, so the block below
        // submits nothing.
        if (isSinglePicMode()) {
            if (TextUtils.isEmpty(singleImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity img = new ImgCheckEntity();
                img.imgPath = singleImagePath;
                imageToVideoParam.imgPathList.add(img);
            }
        } else if (isDoublePicMode()) {
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity img = new ImgCheckEntity();
                img.imgPath = leftImagePath;
                ImgCheckEntity img2 = new ImgCheckEntity();
                img2.imgPath = rightImagePath;
                imageToVideoParam.imgPathList.add(img);
                imageToVideoParam.imgPathList.add(img2);
            }
        }
        // From here the list holds one entry for the single pic modes and two for the double mode.
        if (!imageToVideoParam.imgPathList.isEmpty()) {
            if (HomeFunTab.SinglePicVideo.matchesName(demoBean.funName)) {
                // A preset URL needs no local processing: the request carries it as the template
                // image, with the preset group's sameId3 and a sameType of 3 when that id is
                // positive, and is submitted at once.
                if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http")) {
                    imageToVideoParam.sameFirstTemplateImg = imageToVideoParam.imgPathList.get(0).imgPath;
                    imageToVideoParam.sameId3 = getSameIdForImage(imageToVideoParam.imgPathList.get(0).imgPath);

                    imageToVideoParam.useEngineType = getUseEngineType();
                    imageToVideoParam.sameType = imageToVideoParam.sameId3 > 0 ? 3 : 0;
                    imgVideoViewModel.submitImageToVideo(imageToVideoParam);
                    return;
                }
                imageToVideoParam.useEngineType = getUseEngineType();
                // A local image starts the prepare chain with the first unchecked entry;
                // checkImagesAndSubmit submits once no unchecked entry remains.
                prepareImageForUpload(getUncheckedImage(), this);
            } else {
                // This branch reads two entries, as the double mode fills. When both are preset
                // URLs they are sent as first and second template images, while the same id comes
                // from the first image only.
                if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http") && imageToVideoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    imageToVideoParam.sameFirstTemplateImg = imageToVideoParam.imgPathList.get(0).imgPath;
                    imageToVideoParam.sameSecondTemplateImg = imageToVideoParam.imgPathList.get(1).imgPath;
                    imageToVideoParam.sameId3 = getSameIdForImage(imageToVideoParam.imgPathList.get(0).imgPath);
                    imageToVideoParam.useEngineType = getUseEngineType();
                    imageToVideoParam.sameType = imageToVideoParam.sameId3 > 0 ? 3 : 0;
                    imgVideoViewModel.submitImageToVideo(imageToVideoParam);
                    return;
                }
                imageToVideoParam.useEngineType = getUseEngineType();
                // With exactly one preset URL, that image is first saved to a timestamped png in
                // the ai_same_image_to_movie directory on the FileUtils executor. imgIndex is 0
                // when the left image is the URL and 1 otherwise, so a local left and a preset
                // right image give 1; the ImagePickCallback receives that index and this method
                // returns without submitting.
                if (imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http") || imageToVideoParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    int imgIndex = imageToVideoParam.imgPathList.get(0).imgPath.startsWith("http") ? 0 : 1;
                    try {
                        String saveImagePath = FileUtils.getAppFilesDir(this, "ai_same_image_to_movie").concat("/prepare" + System.currentTimeMillis() + ".png");
                        String img = imageToVideoParam.imgPathList.get(imgIndex).imgPath;
                        ImagePickCallback callback = new ImagePickCallback(this, imgIndex);
                        FileUtils.getExecutor().execute(new ImageSaveRunnable(img, saveImagePath, callback, 6));
                    } catch (Exception unused) {
                        Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        if (imgIndex == 0) {
                            leftImagePath = "";
                            binding.imageFour.setImageResource(0);
                            refreshImageViews();
                        } else {
                            rightImagePath = "";
                            binding.imageFive.setImageResource(0);
                            refreshImageViews();
                        }
                    }
                    return;
                }
                // Both images local: the prepare chain starts with the first unchecked entry.
                prepareImageForUpload(getUncheckedImage(), this);
            }
        }
    }

    /**
     * Prepares one entry for upload: it decodes the file, scales the longer side down to 1024
     * pixels when larger, writes the bitmap to a timestamped .jpg in ai_img_video, then marks the
     * entry checked and calls back. The callback runs after the async save on the current
     * activity's UI thread, or at once when the file cannot be decoded.
     */
    public final void prepareImageForUpload(ImgCheckEntity image, ImageCheckCallback callback) {
        int scaledWidth;

        long now = System.currentTimeMillis();

        String appFilesDir = FileUtils.getAppFilesDir(this, "ai_img_video");

        String fileSavePath;
        boolean isScaled = false;
        Bitmap bitmap = BitmapFactory.decodeFile(image.imgPath);
        if (bitmap != null) {
            int W = bitmap.getWidth();
            int H = bitmap.getHeight();
            // Landscape images are limited by width and all others, squares included, by height.
            // For example 3000x2000 becomes 1024x682, since 1024/3000*2000 is about 682.7 and the
            // cast truncates, and 1500x4000 becomes 384x1024.
            if (W > H) {
                if (W <= 1024) {
                    scaledWidth = 0;
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((1024.0f / W) * H), true);
                    scaledWidth = 1;
                }
            } else if (H <= 1024) {
                scaledWidth = 0;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((1024.0f / H) * W), 1024, true);
                scaledWidth = 1;
            }
            // isScaled stays false both when no scaling was needed and when decoding failed.
            isScaled = scaledWidth != 0;
        }
        if (isScaled) {
            // The scaled case and the unscaled but decodable case both save the bitmap to a new
            // file named by the current milliseconds.
            File fd = new File(appFilesDir, now + "." + "jpg");
            fileSavePath = fd.getPath();
            FileUtils.FileCallback callback1 = new FileUtils.FileCallback() {
                @Override
                public final void onFinished(String savedPath) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // An empty savedPath keeps the original path, but the entry is still
                            // marked checked so the chain moves on.
                            if (!savedPath.isEmpty()) {
                                image.imgPath = savedPath;
                            }
                            // Setting the flag before calling back is what ends the loop; without
                            // it getUncheckedImage would return the same entry again and again.
                            image.isCheckImgSlideSize = true;
                            callback.checkImagesAndSubmit();
                        }
                    });
                }
            };
            // Returns at once; the chain continues in the save callback.
            FileUtils.saveBitmapCallbackAsync(bitmap, callback1, fileSavePath);
            return;
        }
        if (bitmap != null) {
            File fd2 = new File(appFilesDir, now + "." + "jpg");
            fileSavePath = fd2.getPath();
            FileUtils.FileCallback callback2 = new FileUtils.FileCallback() {
                @Override
                public final void onFinished(String savedPath) {
                    AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (!savedPath.isEmpty()) {
                                image.imgPath = savedPath;
                            }
                            image.isCheckImgSlideSize = true;
                            callback.checkImagesAndSubmit();
                        }
                    });
                }
            };
            FileUtils.saveBitmapCallbackAsync(bitmap, callback2, fileSavePath);
            return;
        }
        // An undecodable file is marked checked with its original path, and the callback runs
        // directly on the caller's thread.
        image.isCheckImgSlideSize = true;
        callback.checkImagesAndSubmit();
    }

    /**
     * Called after each prepared image. It prepares the next unchecked entry if there is one;
     * otherwise it runs the size and aspect checks for the hl engine and then submits
     * imageToVideoParam.
     */
    @Override
    public final void checkImagesAndSubmit() {
        ImgCheckEntity imgCheckEntity = getUncheckedImage();
        if (imgCheckEntity != null) {
            prepareImageForUpload(imgCheckEntity, this);
            return;
        }

        // The size limit and aspect ratio checks apply only when the switch is on and the
        // gameplay's engine equals the hl model name; all other cases go straight to submission.
        if (UserManage.isHailuoSwitchOn() && gamePlayDetail.useEngine.equals(VideoModel.hl.modelName)) {
            // The limit is 10 MB for the single pic modes and 5 MB for the double mode.
            int maxImageSize = isSinglePicMode() ? 10 : 5;
            boolean checkOk = true;
            try {
                for (ImgCheckEntity entity : imageToVideoParam.imgPathList) {
                    String fileSize = Formatter.formatFileSize(AiInspirationBannerVideoV2Activity.this, new File(entity.imgPath).length()); // 文件所占大小
                    // formatFileSize gives a number and a unit separated by a space. Only a size
                    // in MB at or above the limit leads to compression, so "12.4 MB" against 10 is
                    // compressed while any KB value passes.
                    String[] split = fileSize.split(" ");
                    String imgSize = split[0];
                    String fileUnit = split[1];
                    if ((PlaybackStats.toDecimal(imgSize).compareTo(new BigDecimal(maxImageSize)) >= 0) && fileUnit.equalsIgnoreCase("MB")) {
                        //压缩图片
                        String newImgPath = FileUtils.getAppFilesDir(this, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(entity.imgPath);
                        String imgPath = entity.imgPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        if (bitmap != null) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            try {
                                // rotate the picture upright according to its EXIF orientation
                                int orientation = new ExifReader(imgPath).getAttributeInt(1, "Orientation");
                                // Standard EXIF orientation values 3, 6 and 8 map to rotations of
                                // 180, 90 and 270 degrees about the center; any other value
                                // rotates by 0.
                                matrix.postRotate(orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180, width / 2.0F, height / 2.0F);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The target passed is the limit times 1000, so 10000 in single and 5000
                        // in double mode; the new file is then measured again by the same rule.
                        BitmapUtils.saveCompressedJpeg(maxImageSize * 1000, bitmap, newImgPath);
                        fileSize = Formatter.formatFileSize(this, new File(newImgPath).length()); // 文件所占大小
                        split = fileSize.split(" ");
                        imgSize = split[0];
                        fileUnit = split[1];
                        // A file still too large after compression fails the whole check and stops
                        // the loop; a smaller result replaces the entry's path, so the compressed
                        // file is the one uploaded.
                        if ((PlaybackStats.toDecimal(imgSize).compareTo(new BigDecimal(maxImageSize)) >= 0) && fileUnit.equalsIgnoreCase("MB")) {
                            checkOk = false;
                            break;
                        } else {
                            entity.imgPath = newImgPath;
                        }

                    }
                }
            } catch (Exception unused) {
                checkOk = true;

            }


            if (!checkOk) {
                Toast.makeText(this, isSinglePicMode() ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                return;
            }
            int imageWidth = 0;
            int imageHeight = 0;
            if (isSinglePicMode()) {
                // measureImage uses the preview view and returns width and height, or null when
                // the image cannot be measured, which stops submission with a toast.
                int[] singleSize = PlaybackStats.measureImage(this, (ImageView) binding.viewFive, imageToVideoParam.imgPathList.get(0).imgPath);
                if (singleSize == null) {
                    Toast.makeText(this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageWidth = singleSize[0] + 0;
                imageHeight = singleSize[1] + 0;
            } else if (isDoublePicMode() && imageToVideoParam.imgPathList.size() == 2) {
                int[] leftSize = PlaybackStats.measureImage(AiInspirationBannerVideoV2Activity.this, binding.imageFour, imageToVideoParam.imgPathList.get(0).imgPath);
                if (leftSize == null) {
                    Toast.makeText(this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                int leftW = leftSize[0] + 0;
                int leftH = leftSize[1] + 0;
                int[] rightSize = PlaybackStats.measureImage(AiInspirationBannerVideoV2Activity.this, binding.imageFive, imageToVideoParam.imgPathList.get(1).imgPath);
                if (rightSize == null) {
                    Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A zero right height is rejected here because it is the divisor below.
                if (PlaybackStats.toDecimal(rightSize[1]).compareTo(PlaybackStats.toDecimal(0)) == 0) {
                    Toast.makeText(this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The right image is scaled to the left height and its width added to the left
                // width. Left 720x1280 and right 1080x1920 give rightW2 = 1280*1080/1920 = 720, so
                // width 1440 and height 2*1280 = 2560.
                int rightW2 = PlaybackStats.toDecimal(leftH).multiply(PlaybackStats.toDecimal(rightSize[0])).divide(PlaybackStats.toDecimal(rightSize[1]), 0, RoundingMode.HALF_UP).intValue();
                imageWidth = leftW + rightW2;
                imageHeight = 2 * leftH;
            }
            // imageHeight stays 0 when neither branch above ran, such as a double mode list
            // without two entries, and then no ratio check is made.
            if (imageHeight > 0) {
                BigDecimal bigImageWidth = PlaybackStats.toDecimal(imageWidth);
                BigDecimal bigImageHeight = PlaybackStats.toDecimal(imageHeight);
                // The width to height ratio, rounded half-up to two decimals, must lie strictly
                // between 0.4 and 2.5. The example above gives 1440/2560 = 0.56 and passes, while
                // a 3000x1000 single image gives 3.00 and is rejected.
                BigDecimal divide = bigImageWidth.divide(bigImageHeight, 2, RoundingMode.HALF_UP);
                Objects.toString(divide);
                String str2 = isSinglePicMode() ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片";
                if (divide.compareTo(PlaybackStats.toDecimal(2.5d)) >= 0 || divide.compareTo(PlaybackStats.toDecimal(0.4d)) <= 0) {
                    Toast.makeText(this, str2, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Reached once every entry is checked and, where the hl checks apply, every size and ratio
        // has passed.
        imgVideoViewModel.submitImageToVideo(imageToVideoParam);
    }

    /**
     * Shows each slot either as its picker placeholder or as its filled preview, and gives the
     * generate button the second background only once every slot the mode needs has an image.
     */
    public final void refreshImageViews() {
        ((TextView) binding.viewOne).setVisibility(View.GONE);
        if (isSinglePicMode()) {
            ((TextView) binding.viewOne).setVisibility(View.GONE);
            // Single mode: layoutNine is the placeholder and layoutFour the preview.
            if (TextUtils.isEmpty(singleImagePath)) {
                binding.layoutNine.setVisibility(View.VISIBLE);
                binding.layoutFour.setVisibility(View.GONE);
                binding.viewSeven.setBackgroundResource(R.drawable.shape_ai_inspiration_generate_button_color);
            } else {
                binding.layoutNine.setVisibility(View.GONE);
                binding.layoutFour.setVisibility(View.VISIBLE);
                binding.viewSeven.setBackgroundResource(R.drawable.shape_ai_inspiration_generate_button_color2);
            }
        } else {
            binding.textOne.setVisibility(View.GONE);
            binding.textTwo.setVisibility(View.GONE);
            // Double mode uses layoutSeven and layoutFive for the left slot and layoutEight and
            // layoutSix for the right. The second background is set only in the right branch when
            // both paths are non-empty; an empty slot on either side sets the plain one.
            if (TextUtils.isEmpty(leftImagePath)) {
                binding.layoutSeven.setVisibility(View.VISIBLE);
                binding.layoutFive.setVisibility(View.GONE);
                binding.viewSeven.setBackgroundResource(R.drawable.shape_ai_inspiration_generate_button_color);
            } else {
                binding.layoutSeven.setVisibility(View.GONE);
                binding.layoutFive.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(rightImagePath)) {
                binding.layoutEight.setVisibility(View.VISIBLE);
                binding.layoutSix.setVisibility(View.GONE);
                binding.viewSeven.setBackgroundResource(R.drawable.shape_ai_inspiration_generate_button_color);
            } else {
                binding.layoutEight.setVisibility(View.GONE);
                binding.layoutSix.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(leftImagePath)) {
                    binding.viewSeven.setBackgroundResource(R.drawable.shape_ai_inspiration_generate_button_color2);
                }
            }
        }
    }

    @Override
    public final void initView() {
        //设置全屏显示
        ScreenUtils.setFullScreen(this);
        statTracker = FunnelEventReporter.getInstance();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((Space) binding.viewEight).getLayoutParams().height = statusBarHeight;
        historyPresenter = new ImgVideoHistoryPresenter(this);
        // initData and the click handlers read the demoBean set here.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        binding.imageSix.setOnClickListener(this);

        binding.viewSeven.setOnClickListener(this);
        binding.layoutNine.setOnClickListener(this);
        binding.layoutSeven.setOnClickListener(this);
        binding.layoutEight.setOnClickListener(this);

        ((ImageView) binding.viewFour).setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);
        binding.imageThree.setOnClickListener(this);
        ((ImageView) binding.viewSix).setOnClickListener(this);

        // All three view models come from one provider using AiViewModelFactory, so they are
        // scoped to this activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new AiViewModelFactory());
        imgVideoViewModel = viewModelProvider.get(ImgVideoTaskViewModel.class);
        zaltaRelViewModel = viewModelProvider.get(AiZaltaRelViewModel.class);
        gamePlayViewModel = viewModelProvider.get(ChatInfoViewModel.class);

        // Loading state, image-to-video results, ZaltaRel submit results and gameplay detail each
        // reach the activity through an observer built with this instance.
        imgVideoViewModel.loading.observe(this, new LoadingStateObserverV2(this));


        imgVideoViewModel.imageResult.observe(this, new ImageToVideoResultObserver(this));
        zaltaRelViewModel.submitResult.observe(this, new ZaltaRelSubmitCallback(this));

        gamePlayViewModel.detailResult.observe(this, new GamePlayDetailHandler(this));

        LauncherOptions launcherOptions = new LauncherOptions();
        // The Activity Result API requires registration before the activity is started, so the
        // launcher is created during setup rather than when permission is first needed.
        permissionLauncher = registerForActivityResult(launcherOptions, new MultiCallback(7, this));

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {

        if (demoBean != null) {
            if (UserManage.isTestDevice()) {
                showGamePlayVideo();
                binding.pointsView.setVisibility(View.GONE);

            } else {
                int gameplayId = demoBean.gameplayId;
                // The response is handed to gamePlayViewModel, whose detailResult is observed by
                // the GamePlayDetailHandler registered in initView.
                DataService.getEnqueue("https://api.example/papp/ai_gameplay/detail" + "?gameplayId=" + gameplayId, new GamePlayDetailCallback(gamePlayViewModel));
            }

        }

    }

    /**
     * Shows the single or double slot area and the gameplay name, then plays
     * compressGameplayVideoUrl when it ends in .mp4 and loads it as a still image otherwise.
     */
    public final void showGamePlayVideo() {
        if (demoBean != null) {

            if (isSinglePicMode()) {
                binding.layoutThree.setVisibility(View.VISIBLE);
                binding.layoutTwo.setVisibility(View.GONE);
            } else {
                //双图
                binding.layoutThree.setVisibility(View.GONE);
                binding.layoutTwo.setVisibility(View.VISIBLE);
            }
            ((TextView) binding.viewTwo).setText(demoBean.gameplayName);


            // Anything not ending in .mp4 is handled as an image: the player becomes INVISIBLE,
            // the sound button is removed and the demo is loaded into imageOne.
            if (!(demoBean != null && demoBean.compressGameplayVideoUrl.endsWith(".mp4"))) {
                ((VideoView) binding.videoContainer).setVisibility(View.INVISIBLE);
                binding.imageOne.setVisibility(View.VISIBLE);
                ((ImageView) binding.viewSix).setVisibility(View.GONE);

                ImageLoader.loadImage(this, binding.imageOne, demoBean.compressGameplayVideoUrl, true);
                return;
            }
            ((VideoView) binding.videoContainer).setVisibility(View.VISIBLE);
            binding.imageOne.setVisibility(View.GONE);
            ((ImageView) binding.viewSix).setVisibility(View.VISIBLE);

            ((VideoView) binding.videoContainer).setUrl(demoBean.compressGameplayVideoUrl);
            ((VideoView) binding.videoContainer).setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            ((VideoView) binding.videoContainer).setLooping(true);
            ((VideoView) binding.videoContainer).start();

        }
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult videoPath, String picType) {

        // Null results and results with neither uri nor path are dropped silently; a uri without a
        // path shows a toast, since every slot stores a path string.
        if (videoPath == null) {
            return;
        }
        if (videoPath.uri == null && TextUtils.isEmpty(videoPath.filePath)) {
            return;
        }

        if (TextUtils.isEmpty(videoPath.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        pickedResult = videoPath;

        if (isSinglePicMode()) {

            // Preset URLs are stored as given, while a local ZaltaRel pick uses getRestoreFilePath
            // instead of filePath.
            if (videoPath.filePath.startsWith("http")) {
                singleImagePath = videoPath.filePath;
            } else {
                if (HomeFunTab.ZaltaRel.matchesName(demoBean.funName)) {
                    singleImagePath = videoPath.getRestoreFilePath();
                } else {
                    singleImagePath = videoPath.filePath;
                }
            }
            // Previews load at 213 dp high with the width from getImageWidth.
            ImageLoader.loadImageSized(this, (ImageView) binding.viewFive, singleImagePath, DimenUtils.dp(213), getImageWidth());
        }
        // Left and right are matched independently, each by comparing PlaybackStats.getPicType of
        // picType with a PicLayout id.
        if (PlaybackStats.getPicType(picType) == PicLayout.DoubleLeft.id) {
            leftImagePath = videoPath.filePath;
            ImageLoader.loadImageSized(this, binding.imageFour, leftImagePath, DimenUtils.dp(213), getImageWidth());
        }
        if (PlaybackStats.getPicType(picType) == PicLayout.DoubleRight.id) {
            rightImagePath = videoPath.filePath;
            ImageLoader.loadImageSized(this, binding.imageFive, rightImagePath, DimenUtils.dp(213), getImageWidth());
        }
        refreshImageViews();

    }

    /**
     * Returns true when the needed storage permission is missing, after requesting it through
     * permissionLauncher or, if ConfigPreferences records an earlier denial, showing a tip with
     * code 1002 instead; returns false when permission is granted.
     */
    public final boolean checkStoragePermission() {
        // Before API 33 the write permission is checked and both read and write are requested;
        // from API 33 on, media image access replaces the storage permissions, so only
        // READ_MEDIA_IMAGES is used.
        if (Build.VERSION.SDK_INT < 33) {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.ai_text_user_service_protocol), false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

                } else {
                    PermissionRequester.showPermissionTip(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);

                }
                return true;
            }
            return false;
        } else {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                if (!ConfigPreferences.getStorePermissionDenied()) {
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.ai_text_user_service_protocol), false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionRequester.showPermissionTip(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Increments the persisted generation count and reports the funnel step for it: count 1
     * reports step 5, counts 2 to 5 report steps 6 to 9 in one funnel, counts 6 to 9 report
     * nothing, and every count from 10 on reports step 10 again. The new count is saved even when
     * no step is reported.
     */
    public final void reportStepEvent() {
        int step = ConfigPreferences.getInspirationPlayMakeNum();
        step++;
        if (step == 1) {
            statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2067);
            statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2066);
            if (UserManage.isPlayGuideEnabled()) {
                statTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2094);
            }
        }
        if (step == 2) {
            statTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2067);
        }
        if (step == 3) {
            statTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2067);
        }
        if (step == 4) {
            statTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2067);
        }
        if (step == 5) {
            statTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2067);
        }
        if (step >= 10) {
            statTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2067);
        }
        ConfigPreferences.setInspirationPlayMakeNum(step);
    }

    /**
     * Returns the sameId3 of the first preset group that lists the URL, or NO_SAME_ID when the
     * detail is missing or no group matches.
     */
    public final int getSameIdForImage(String imageUrl) {
        if (gamePlayDetail == null) {
            return 0;
        }
        for (PreImgGroupEntity group : gamePlayDetail.preImgGroupList) {
            for (String img : group.preImgList) {
                if (img.equals(imageUrl)) {
                    return group.sameId3;
                }
            }
        }
        return NO_SAME_ID;
    }

    /**
     * Preview width in pixels: screen width minus 32 dp, and in double mode that remainder minus
     * 17 dp, halved with integer division. If the screen is 1080 and those dp values are 96 and
     * 51, single gives 984 and double gives (984-51)/2 = 466.
     */
    public final int getImageWidth() {
        int sw = PlaybackStats.getScreenWidth(AppLifecycleManager.getCurrentActivity());
        sw = sw - DimenUtils.dp(32);
        if (!isSinglePicMode() && isDoublePicMode()) {
            sw = (sw - DimenUtils.dp(17)) / 2;
        }
        return sw;
    }

    /**
     * Returns the other image of the preset group containing the URL; a group [a, b] and pre a
     * return b. The break ends only the inner loop, so with several matching groups the last one
     * wins. An empty string comes back when the detail is missing, no group contains the URL, or
     * the group has no other image.
     */
    public final String getPairedImagePath(String pre) {
        if (gamePlayDetail == null) {
            return "";
        }
        List<String> imgList = new ArrayList<>();
        for (PreImgGroupEntity g : gamePlayDetail.preImgGroupList) {
            for (String img : g.preImgList) {
                if (img.equals(pre)) {
                    imgList = g.preImgList;
                    break;
                }
            }

        }
        for (String img : imgList) {
            if (!img.equals(pre)) {
                return img;
            }
        }
        return "";
    }

    /**
     * Engine type from the gameplay detail, or 0 before it is loaded.
     */
    public final int getUseEngineType() {
        if (gamePlayDetail == null) {
            return 0;
        }
        return gamePlayDetail.useEngineType;
    }

    /**
     * The first entry not yet marked by prepareImageForUpload, or null when all are marked;
     * imageToVideoParam must already be built.
     */
    public final ImgCheckEntity getUncheckedImage() {
        for (ImgCheckEntity entity : imageToVideoParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public final void onRelease() {
        // Pauses a playing demo before the player is released.
        if (((VideoView) binding.videoContainer).isPlaying()) {
            ((VideoView) binding.videoContainer).pause();
        }
        ((VideoView) binding.videoContainer).release();
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.ai_inspiration_video_v2_acitvity, null, false);

        int id;
        id = 2131361920;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findView(2131361920, rootView);
        if (pointsView != null) {
            id = 2131362090;
            View topView = ViewFinder.findView(2131362090, rootView);
            if (topView != null) {
                id = 2131362264;
                ConstraintLayout leftImage = (ConstraintLayout) ViewFinder.findView(2131362264, rootView);
                if (leftImage != null) {
                    id = 2131362281;
                    ConstraintLayout rightImage = (ConstraintLayout) ViewFinder.findView(2131362281, rootView);
                    if (rightImage != null) {
                        id = 2131362289;
                        ConstraintLayout centerImage = (ConstraintLayout) ViewFinder.findView(2131362289, rootView);
                        if (centerImage != null) {
                            id = 2131362482;
                            ConstraintLayout layoutTwo = (ConstraintLayout) ViewFinder.findView(2131362482, rootView);
                            if (layoutTwo != null) {
                                id = 2131362483;
                                ConstraintLayout layoutThree = (ConstraintLayout) ViewFinder.findView(2131362483, rootView);
                                if (layoutThree != null) {
                                    id = 2131362488;
                                    TextView textOne = (TextView) ViewFinder.findView(2131362488, rootView);
                                    if (textOne != null) {
                                        id = 2131362489;
                                        TextView textTwo = (TextView) ViewFinder.findView(2131362489, rootView);
                                        if (textTwo != null) {
                                            id = 2131362819;
                                            if ((ImageView) ViewFinder.findView(2131362819, rootView) != null) {
                                                id = 2131362829;
                                                ImageView imageTopOne = (ImageView) ViewFinder.findView(2131362829, rootView);
                                                if (imageTopOne != null) {
                                                    id = 2131362840;
                                                    ImageView imageTopTwo = (ImageView) ViewFinder.findView(2131362840, rootView);
                                                    if (imageTopTwo != null) {
                                                        id = 2131362841;
                                                        ImageView imageTopThree = (ImageView) ViewFinder.findView(2131362841, rootView);
                                                        if (imageTopThree != null) {
                                                            id = 2131362842;
                                                            ImageView imageBottomFrame = (ImageView) ViewFinder.findView(2131362842, rootView);
                                                            if (imageBottomFrame != null) {
                                                                id = 2131362843;
                                                                ImageView imageBg = (ImageView) ViewFinder.findView(2131362843, rootView);
                                                                if (imageBg != null) {
                                                                    id = 2131362998;
                                                                    ImageView imageBottomOne = (ImageView) ViewFinder.findView(2131362998, rootView);
                                                                    if (imageBottomOne != null) {
                                                                        id = 2131363021;
                                                                        ImageView imageBottomTwo = (ImageView) ViewFinder.findView(2131363021, rootView);
                                                                        if (imageBottomTwo != null) {
                                                                            id = 2131363022;
                                                                            ImageView imageBottomThree = (ImageView) ViewFinder.findView(2131363022, rootView);
                                                                            if (imageBottomThree != null) {
                                                                                id = 2131363029;
                                                                                ImageView imageBottomSound = (ImageView) ViewFinder.findView(2131363029, rootView);
                                                                                if (imageBottomSound != null) {
                                                                                    id = 2131363504;
                                                                                    VideoView videoContainer = (VideoView) ViewFinder.findView(2131363504, rootView);
                                                                                    if (videoContainer != null) {
                                                                                        id = 2131363800;
                                                                                        if ((TextView) ViewFinder.findView(2131363800, rootView) != null) {
                                                                                            id = 2131363803;
                                                                                            ConstraintLayout layoutBottomOne = (ConstraintLayout) ViewFinder.findView(2131363803, rootView);
                                                                                            if (layoutBottomOne != null) {
                                                                                                id = 2131363804;
                                                                                                ConstraintLayout layoutBottomTwo = (ConstraintLayout) ViewFinder.findView(2131363804, rootView);
                                                                                                if (layoutBottomTwo != null) {
                                                                                                    id = 2131363805;
                                                                                                    TextView textThree = (TextView) ViewFinder.findView(2131363805, rootView);
                                                                                                    if (textThree != null) {
                                                                                                        id = 2131363806;
                                                                                                        TextView textFour = (TextView) ViewFinder.findView(2131363806, rootView);
                                                                                                        if (textFour != null) {
                                                                                                            id = 2131363811;
                                                                                                            ConstraintLayout layoutOne = (ConstraintLayout) ViewFinder.findView(2131363811, rootView);
                                                                                                            if (layoutOne != null) {
                                                                                                                id = 2131363837;
                                                                                                                ConstraintLayout layoutBottomThree = (ConstraintLayout) ViewFinder.findView(2131363837, rootView);
                                                                                                                if (layoutBottomThree != null) {
                                                                                                                    id = 2131363839;
                                                                                                                    TextView textFive = (TextView) ViewFinder.findView(2131363839, rootView);
                                                                                                                    if (textFive != null) {
                                                                                                                        id = 2131363856;
                                                                                                                        Space statusSpace = (Space) ViewFinder.findView(2131363856, rootView);
                                                                                                                        if (statusSpace != null) {
                                                                                                                            id = 2131364049;
                                                                                                                            if ((TextView) ViewFinder.findView(2131364049, rootView) != null) {
                                                                                                                                id = 2131364401;
                                                                                                                                TextView titleOne = (TextView) ViewFinder.findView(2131364401, rootView);
                                                                                                                                if (titleOne != null) {
                                                                                                                                    id = 2131364706;
                                                                                                                                    TextView titleTwo = (TextView) ViewFinder.findView(2131364706, rootView);
                                                                                                                                    if (titleTwo != null) {
                                                                                                                                        binding = new PlayerPanelHolder((ConstraintLayout) rootView, pointsView, topView, leftImage, rightImage, centerImage, layoutTwo, layoutThree, textOne, textTwo, imageTopOne, imageTopTwo, imageTopThree, imageBottomFrame, imageBg, imageBottomOne, imageBottomTwo, imageBottomThree, imageBottomSound, videoContainer, layoutBottomOne, layoutBottomTwo, textThree, textFour, layoutOne, layoutBottomThree, textFive, statusSpace, titleOne, titleTwo);
                                                                                                                                        return binding.getRootLayout();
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
        // id still holds the view that was not found, so the message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
