/*
 * Reacts to a generate event for the two-image fragment. On a test device it skips every gate: if
 * a debug video path is set, it saves a timestamped record holding the prompt after
 * stripWhitespace as JSON and opens the HomeTab.AI_IMG_VIDEO page. Otherwise the function gate,
 * the pay/login check and the permission popup may each stop the flow, in that order, before
 * generateVideo(true, true) runs.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ai.model.HomeTab;
import codec.JsonCodec;

import com.tormetra.baselib.entities.AiPicVideoTSEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.IApplication;

public final class DoubleGenerateObserver implements Observer {
    public final ImgVideoDoubleFragment fragment;

    public DoubleGenerateObserver(ImgVideoDoubleFragment imgVideoDoubleFragment) {
        this.fragment = imgVideoDoubleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ImgVideoDoubleFragment imgVideoDoubleFragment = this.fragment;
        // Without aiSingleFuncTestVideoPath set, the test branch shows a short toast and stops:
        // nothing is saved and no page opens.
        if (UserManage.isTestDevice()) {
            if (TextUtils.isEmpty(UserManage.getUserBean().aiSingleFuncTestVideoPath)) {
                Toast.makeText(imgVideoDoubleFragment.fragmentActivity, "请先初始化调试页面", Toast.LENGTH_SHORT).show();
                return;
            }
            AiPicVideoTSEntity tsPicVideoEntity = new AiPicVideoTSEntity();
            tsPicVideoEntity.addtime = PlaybackStats.getNowMillis();
            tsPicVideoEntity.title = imgVideoDoubleFragment.stripWhitespace(imgVideoDoubleFragment.binding.inputText.getText().toString());
            // The record is stored before navigating, so it is already in ConfigPreferences when
            // the page opens.
            ConfigPreferences.setTsPicVideoMakeRecord(JsonCodec.toJson(tsPicVideoEntity));
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            return;
        }
        AiImgVideoHistoryEntity.ListDTO listDTO = imgVideoDoubleFragment.historyItem;
        if (listDTO != null) {
            listDTO.getIsTkPhotoId();
        }
        Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(imgVideoDoubleFragment.fragmentActivity);
        // A true result from checkFuncUsable blocks the function: this observer returns without
        // starting generation.
        if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) {
            AiImgVideoHistoryEntity.ListDTO listDTO2 = imgVideoDoubleFragment.historyItem;
            if (listDTO2 != null) {
                listDTO2.getIsTkPhotoId();
                return;
            }
            return;
        }
        // Login comes before the permission popup. When shouldShowPayPrompt is true, the app's
        // login entry opens with an empty Intent and no generation starts. A true result from
        // showFuncUsePermPop likewise ends this call, and the PermissionGrantedCallback passed to
        // it keeps the fragment.
        if (UserManage.shouldShowPayPrompt()) {
            ((IApplication) AppNavigator.getInstance().host).openLoginFirst(imgVideoDoubleFragment.fragmentActivity, new Intent());
        } else if (FuncAccessGate.showFuncUsePermPop(new PermissionGrantedCallback(imgVideoDoubleFragment))) {
        } else {
            // Reached only when none of the checks above stopped the flow.
            imgVideoDoubleFragment.generateVideo(true, true);
        }
    }
}
