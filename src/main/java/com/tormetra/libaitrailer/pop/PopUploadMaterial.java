/*
 * Shows a dimmed popup with a close button and two upload choices, and fills its description with
 * an estimate built from the saved trailer setup in UserManage. The constructor inflates
 * pop_upload_material; onViewCreated then binds the views, registers this popup as their click
 * listener and writes the estimated length and, once videos are chosen, their total length, both
 * through formatDuration. Every click dismisses first. The album choice then sizes and launches a
 * media picker from the counts still free under the UserManage limits, and the works choice opens
 * MelteFenWorksSelectActivity.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormetra.baselib.entities.GlideEngine;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import callbacks.CheckCallback;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.SelectorLauncher;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenWorksSelectActivity;
import com.tormetra.libaitrailer.R;

import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

import animator.AnimatorBuilder;

import animtype.PopAnimType;

import dispatch.DownloadManager;

import picker.AiPersonFragment;

import selection.SelectorConfig;

import app.AppLifecycleManager;

/**
 * 功能：上传素材弹窗
 */
public class PopUploadMaterial extends BasePopupWindow implements View.OnClickListener {

    /**
     * These stay null until onViewCreated assigns them, and onClick matches the clicked view
     * against them by identity.
     */
    public ImageView closeImage;
    public TextView descriptionText;
    public LinearLayoutCompat albumUploadLayout;
    public LinearLayoutCompat worksUploadLayout;

    public PopUploadMaterial(Context context) {
        super(context);
        // The inflated view is handed by BasePopupWindow to onViewCreated, where the fields below
        // are filled.
        setContentView(onCreateContentView());
        FunnelEventReporter.getInstance();
        // Translucent black fills the area behind the popup content.
        setBackgroundColor(context.getColor(com.tormetra.libimgvideo.R.color.color_trans_black_80));
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses before doing anything else, so the next screen or picker opens
        // while this popup is already closing.
        if (v == closeImage) {
            dismiss();
        } else if (v == albumUploadLayout) {
            dismiss();
            player();
        } else if (v == worksUploadLayout) {
            dismiss();
            goMelteFenWorksSelectActivity();
        }
    }

    /**
     * 跳转至ai视频制作模块作品选择界面
     */
    private void goMelteFenWorksSelectActivity() {
        // The activity opens only while AppNavigator has a host, and it is started from the
        // activity AppLifecycleManager reports as current rather than from this popup's context.
        if (AppNavigator.getInstance().host != null) {
            int selectType = MelteFenWorksSelectActivity.selectType;
            androidx.fragment.app.ActivityAndReportHelpers.startActivity(AppLifecycleManager.getCurrentActivity(), MelteFenWorksSelectActivity.class);
        }
    }

    /**
     * 上传
     */
    private void player() {
        //已选视频数量
        int selectVideoTotal = 0;

        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        List<MelteFenSelectEntity> selectListSaved = entity.getTrailerSelectList();

        // Counts saved entries flagged as video; an empty list skips the loop and leaves 0.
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
        Activity context = this.getContext();
        // Builds the picker model around this popup's activity; settings are written into the
        // SelectorConfig object the model exposes as config.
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
        selectorConfig.checkCallback = new CheckCallback();
        // The config is cast again after each model call, so later writes go to the object the
        // model holds after that call.
        selectionModel.setSelectionMode(2);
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
        // other than 1 caps the picker at the remaining item count, and the video cap is set
        // separately.
        selectorConfig = (SelectorConfig) selectionModel.config;
        // 单选模式下最多只能选 1 个
        selectorConfig.maxSelectNum = selectorConfig.selectionMode == 1 ? 1 : remainImageTotal;
        selectionModel.setMaxVideoSelectNum(remainVideoTotal);
        // 打开素材选择器
        SelectorLauncher.launch(selectionModel);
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
        // Inflates the layout that onViewCreated searches for the close, description and two
        // upload views.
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

        // Reads the same saved trailer setup that player() uses for its limits, so the text
        // reflects the selection as it stands when the popup opens.
        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        //获取输入的文本内容
        String scriptContent = entity.getTrailerScript();
        //已选的视频、图片
        List<MelteFenSelectEntity> selectEntityList = entity.getTrailerSelectList();

        int selectVideoDurationSum = 0;
        //已选视频总时长
        for (MelteFenSelectEntity selectEntity : selectEntityList) {
            if (selectEntity.getIsVideoType()) {
                // Video durations are summed as stored and are divided by 1000 only when
                // formatted.
                selectVideoDurationSum += selectEntity.videoDuration;
            }
        }

        //预估最终视频时长
        float duration = Math.round((UserManage.getWordsTotal(scriptContent) / 4.6f));

        // The estimate is the count from getWordsTotal divided by 4.6 and rounded: 46 gives 10,
        // and 47 gives 10.2, rounded to 10. Math.round returns an int, so the float and the cast
        // hold whole numbers only.
        String estimateTime = formatDuration((int)duration);
        // The video total is divided by 1000 and rounded, so 12,500 becomes 13 before formatting.
        String selectedTimeStr = formatDuration(Math.round(selectVideoDurationSum / 1000f));
        String remindContent = "";

        // With no video duration saved, the text shows only the estimate; otherwise it also shows
        // the selected total.
        if (selectVideoDurationSum == 0) {   //尚未选择视频
            remindContent = String.format(Locale.CHINA, "宣传片预估时长%s\n选择的视频时长不要超过预估时长", estimateTime);
        } else {
            remindContent = String.format(Locale.CHINA, "宣传片预估时长%s，当前已选素材时长：%s\n选择的视频时长不要超过预估时长", estimateTime, selectedTimeStr);
        }

        descriptionText.setText(remindContent);
    }

    /**
     * Splits the formatTime result at ':' and treats the first field as minutes and the second as
     * seconds, so split[1] is read only if that result contains a colon.
     */
    public static String formatDuration(int times) {
        String resultTime;
        String[] split = formatter.TimeFormatter.formatTime(times).split(":");

        String minute = split[0];
        String second = split[1];

        // With a leading zero, every '0' in the minute field is removed: "05" becomes "5" and "00"
        // becomes empty.
        if (minute.startsWith("0")) minute = minute.replace("0", "");

        resultTime = String.format(Locale.CHINA, "%s分%s秒", minute, second);

        // 0分钟以内，只显示秒
        if (minute.isEmpty() || String.valueOf(0).equals(minute)) {

            // An empty or "0" minute drops the minute part and one leading zero of the seconds:
            // "00:07" gives "7秒", "00:30" gives "30秒", while "05:07" keeps "5分07秒".
            if (second.startsWith("0")) second = second.substring(1);

            resultTime = String.format(Locale.CHINA, "%s秒", second);
        }

        return resultTime;
    }
}
