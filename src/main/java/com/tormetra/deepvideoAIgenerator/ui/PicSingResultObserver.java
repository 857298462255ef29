/*
 * Handles the HttpResult of starting a picture-sing task, hiding the loading view first in every
 * case. A null result shows a failure toast. Code 1 updates the creation-count funnels, keeps a
 * local copy of the source picture, opens the home page on the pic-sing tab and finishes the
 * screen. Other results show msg, with the limits on sensitive content noted below.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.CropOriginalBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;

import codec.HistoryEntityCodec;
import model.AiFileType;

public final class PicSingResultObserver implements Observer {
    public final AiInspirationPicSingActivity activity;

    public PicSingResultObserver(AiInspirationPicSingActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult t = (HttpResult) o;
        activity.hideLoading();
        if (t == null) {
            Toast.makeText(activity, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (t.code == 1) {
            AiInspirationPicSingActivity author = activity;
            // Same counting as the image-to-video flow: a stored 0 gives times 1, so step 5 goes
            // to funnels 2067 and 2066; a stored 9 or more reports step 10.
            int inspirationPlayMakeNum = ConfigPreferences.getInspirationPlayMakeNum();
            int times = inspirationPlayMakeNum + 1;
            if (inspirationPlayMakeNum + 1 == 1) {
                author.eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2067);
                author.eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    author.eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2094);
                }
            }
            if (times == 2) {
                author.eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2067);
            }
            if (times == 3) {
                author.eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2067);
            }
            if (inspirationPlayMakeNum + 1 == 4) {
                author.eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2067);
            }
            if (inspirationPlayMakeNum + 1 == 5) {
                author.eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId2067);
            }
            if (inspirationPlayMakeNum + 1 >= 10) {
                author.eventTracker.reportFunnelStep(10, FunnelEventReporter.funnelId2067);
            }
            ConfigPreferences.setInspirationPlayMakeNum(inspirationPlayMakeNum + 1);
            if (UserManage.getUserSameNum() == 1) {
                activity.picturePath.startsWith("http");
            }
            UserManage.updateOppoCollect();
            // result is used as the task id, naming the copy, e.g. "abc" becomes pic_abc.png in
            // the ai_pic_sing folder.
            String result = (String) t.result;
            String filesDirPath = FileUtils.getAppFilesDir(activity, "ai_pic_sing");
            String outputFileEntity = "pic_".concat(result.concat(".png"));
            // Only local paths are copied and recorded; an http picture skips both steps.
            if (!activity.picturePath.startsWith("http")) {
                FileUtils.copyFileInBackground(activity.picturePath, filesDirPath, outputFileEntity, null);
                String filePathEntity = HistoryEntityCodec.toJson(new CropOriginalBean(result, activity.selectedPicture.filePath));
                // commit writes synchronously, so the record exists before navigation; the single
                // key keeps only the latest task's source.
                ConfigPreferences.getPreferences().edit().putString("ai_pic_sing_source_pic_path", filePathEntity).commit();
            }
            AppNavigator.getInstance().openHomePage(AiFileType.AI_PIC_SING.id);
            activity.finish();
        } else if (t.msg != null) {
            String msg = t.msg;
            // Messages without the sensitive-content keyword are shown as is. Sensitive ones are
            // shown only when they also mention an image, which also reveals titleText; any other
            // sensitive message is silent.
            if (!msg.contains("敏感内容")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (msg.contains("图片")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.binding.titleText.setVisibility(View.VISIBLE);
            }
        }
    }
}
