/*
 * Shows the same dimmed two-choice upload popup, but both upload choices act only when
 * uploadCallback is set, and the album choice opens the media picker itself and routes its result
 * to a MelteFenMakeFragment. The constructor inflates pop_upload_material, and onViewCreated binds
 * the views and writes a fixed reminder text. player() derives the remaining item and video counts
 * from the saved trailer setup in UserManage and configures a DownloadManager around an
 * AiPersonFragment built on the fragment's activity. Then, unless the click comes too fast, it
 * starts PictureSelectorSupporterActivity with a LocalMediaCallback bound to that fragment.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.GlideEngine;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.SelectorLauncher;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenWorksSelectActivity;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaitrailer.ui.LocalMediaCallback;
import com.tormetra.libselector.basic.PictureSelectorSupporterActivity;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import dispatch.DownloadManager;

import picker.AiPersonFragment;

import selection.SelectorConfig;

import com.tormetra.baselib.utils.CommonUtils;

import app.AppLifecycleManager;

/**
 * 功能：上传素材弹窗
 */
public class PopUploadMaterialV2 extends BasePopupWindow implements View.OnClickListener {

    /**
     * Has no methods. player() casts it to MelteFenMakeFragment, so any other implementation
     * throws ClassCastException there.
     */
    public interface UploadCallback {
    }

    /**
     * These stay null until onViewCreated assigns them, and onClick matches the clicked view
     * against them by identity.
     */
    public ImageView closeImage;
    public TextView descriptionText;
    public LinearLayoutCompat albumUploadLayout;
    public LinearLayoutCompat worksUploadLayout;

    /**
     * The caller sets this after construction; while it is null, the two upload choices only
     * dismiss the popup.
     */
    public UploadCallback uploadCallback;

    public PopUploadMaterialV2(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        FunnelEventReporter.getInstance();
        // Translucent black fills the area behind the popup content.
        setBackgroundColor(context.getColor(com.tormetra.libimgvideo.R.color.color_trans_black_80));
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            dismiss();
        } else if (v == albumUploadLayout) {
            dismiss();
            // The callback check comes after dismissal, so a click made without a callback still
            // closes the popup.
            if (uploadCallback != null) {
                player();
            }
        } else if (v == worksUploadLayout) {
            dismiss();
            if (uploadCallback != null) {
                goMelteFenWorksSelectActivity();
            }
        }
    }

    /**
     * 跳转至ai视频制作模块作品选择界面
     */
    private void goMelteFenWorksSelectActivity() {
        // The activity opens only while AppNavigator has a host, started from the activity
        // AppLifecycleManager reports as current; uploadCallback gates this call in onClick but is
        // not passed on.
        if (AppNavigator.getInstance().host != null) {
            int selectType = MelteFenWorksSelectActivity.selectType;
            androidx.fragment.app.ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), MelteFenWorksSelectActivity.class);
        }
    }

    /**
     * 上传
     */
    private void player() {
        // The fragment supplies both the activity the picker runs on and the target that receives
        // its result.
        MelteFenMakeFragment enableFragment = (MelteFenMakeFragment) uploadCallback;
        //已选视频数量
        int selectVideoTotal = 0;

        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        List<MelteFenSelectEntity> selectListSaved = entity.getTrailerSelectList();

        // Counts saved entries flagged as video. The remaining counts below are the limits minus
        // saved entries: with a limit of 9 and 4 saved entries, 1 of them video, plus a video
        // limit of 3, the picker allows 5 items and 2 videos.
        if (selectListSaved.size() > 0) {
            for (MelteFenSelectEntity selectEntity : selectListSaved) {
                if (selectEntity.getIsVideoType()) {
                    selectVideoTotal = selectVideoTotal + 1;
                }
            }
        }

        // 剩余可选素材数量
        int remainImageTotal = UserManage.toastMaxTimes - selectListSaved.size();
        // 剩余可用视频数量
        int remainVideoTotal = UserManage.maxVideoCount - selectVideoTotal;

        //素材选择器
        FragmentActivity context = enableFragment.fragmentActivity;
        // The picker model is built on the fragment's activity rather than on this popup's
        // context.
        AiPersonFragment pictureSelector = new AiPersonFragment(context);
        DownloadManager selectionModel = new DownloadManager(pictureSelector);
        GlideEngine imageEngine = GlideEngine.createGlideEngine();
        SelectorConfig selectorConfig = (SelectorConfig) selectionModel.config;
        selectorConfig.imageEngine = imageEngine;
        selectorConfig.cropEngine = null;
        selectorConfig.sandboxFileEngine = new SelectorLauncher.SandboxFileEngine();
        selectorConfig.isOriginalControl = false;
        selectorConfig.isMaxSelectEnabledMask = true;
        selectorConfig.isDirectReturnSingle = false;
        // The check callback here is a TimeFormatter instance, the same class whose static
        // formatTime feeds formatDuration.
        selectorConfig.checkCallback = new formatter.TimeFormatter();
        selectionModel.setSelectionMode(2);
        // The config is cast again after each model call, so later writes go to the object the
        // model holds after that call.
        selectorConfig = (SelectorConfig) selectionModel.config;
        selectorConfig.requestedOrientation = -1;
        selectorConfig.isDisplayCamera = true;
        selectorConfig.isPageSyncSelect = false;
        selectorConfig.isPreviewImage = true;
        selectorConfig.isPreviewVideo = true;
        selectorConfig.isPreviewAudio = false;
        selectionModel.applyDefaults();
        selectorConfig = (SelectorConfig) selectionModel.config;
        selectorConfig.isGif = false;
        selectorConfig.isWebp = false;
        selectorConfig.isBmp = false;
        selectorConfig.isFilterSizeDuration = true;
        selectionModel.setOpenClickSound(false);
        // The mode is read back from config rather than assumed from the 2 set above; any mode
        // other than 1 caps the picker at the remaining item count.
        selectorConfig = (SelectorConfig) selectionModel.config;
        // 单选模式下最多只能选 1 个
        selectorConfig.maxSelectNum = selectorConfig.selectionMode == 1 ? 1 : remainImageTotal;
        selectionModel.setMaxVideoSelectNum(remainVideoTotal);
        // The callback is bound to the fragment, so picked media is delivered to it through the
        // listener path configured below.
        LocalMediaCallback resultCallback = new LocalMediaCallback(enableFragment);
        // 防止快速重复点击打开选择器
        if (!CommonUtils.isFastClick()) {
            // The activity is read from the selector's soft reference and may already be cleared;
            // a null one aborts with an exception before any launch setting is written.
            Activity activity = (Activity) ((SoftReference<?>) (selectionModel.selector).activityRef).get();
            if (activity == null) {
                throw new NullPointerException("Activity cannot be null");
            }
            SelectorConfig launchConfig = (SelectorConfig) selectionModel.config;
            // Listener delivery is turned on and activity-result delivery off, so results go
            // through resultCallback.
            launchConfig.isResultListenerBack = true;
            launchConfig.isActivityResultBack = false;
            launchConfig.resultCallback = resultCallback;
            // An image engine is required unless chooseMode is 3; GlideEngine was set above, so
            // this throws only if that engine is null by now.
            if (launchConfig.imageEngine == null && launchConfig.chooseMode != 3) {
                throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
            }
            // Starts the picker from that activity, then replaces the transition with the style's
            // enter animation for the new screen and a fade-in for the screen being left.
            androidx.fragment.app.ActivityAndReportHelpers.startActivity(activity, PictureSelectorSupporterActivity.class);
            activity.overridePendingTransition(((SelectorConfig) selectionModel.config).selectorStyle.getWindowAnimationStyle().activityEnterAnimation,
                    com.tormetra.libselector.R.anim.ps_anim_fade_in);
        }
    }

    /**
     * Show and dismiss animations are built from the IN and OUT presets of PopAnimType.
     */
    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(PopAnimType.IN);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(PopAnimType.OUT);
        return builder.toDismiss();
    }

    public View onCreateContentView() {
        // Uses the same layout and view ids as PopUploadMaterial.
        return createPopupById(R.layout.pop_upload_material);
    }

    @Override
    public void onViewCreated(View v) {
        closeImage = v.findViewById(R.id.img_pop_close);
        descriptionText = v.findViewById(R.id.tv_description);
        albumUploadLayout = v.findViewById(R.id.linear_album_upload);
        worksUploadLayout = v.findViewById(R.id.linear_works_upload);

        closeImage.setOnClickListener(this);
        albumUploadLayout.setOnClickListener(this);
        worksUploadLayout.setOnClickListener(this);

        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        //获取输入的文本内容
        String scriptContent = entity.getTrailerScript();
        //已选的视频、图片
        List<MelteFenSelectEntity> selectEntityList = entity.getTrailerSelectList();

        int selectVideoDurationSum = 0;
        //已选视频总时长
        for (MelteFenSelectEntity selectEntity : selectEntityList) {
            if (selectEntity.getIsVideoType()) {
                selectVideoDurationSum += selectEntity.videoDuration;
            }
        }

        //预估最终视频时长
        float duration = Math.round((UserManage.getWordsTotal(scriptContent) / 4.6f));

        formatDuration((int)duration);
        formatDuration(Math.round(selectVideoDurationSum / 1000f));
        // The description always shows this fixed reminder, whatever the saved selection holds.
        String remindContent = "为了您视频的最佳效果\n请选择数量合适的素材";

        descriptionText.setText(remindContent);
    }

    public static void formatDuration(int times) {
        String resultTime;
        String[] split = formatter.TimeFormatter.formatTime(times).split(":");

        String minute = split[0];
        String second = split[1];

        if (minute.startsWith("0")) minute = minute.replace("0", "");

        resultTime = String.format(Locale.CHINA, "%s分%s秒", minute, second);

        // 0分钟以内，只显示秒
        if (minute.isEmpty() || String.valueOf(0).equals(minute)) {

            if (second.startsWith("0")) second = second.replace("0", "");

            resultTime = String.format(Locale.CHINA, "%s秒", second);
        }
    }
}
