/*
 * Reacts to a generate event for the word-video fragment. A test device bypasses all gates: if a
 * debug video path is set, it stores a timestamped record holding the prompt after stripSpaces and
 * opens the AI_IMG_VIDEO page. Otherwise the function gate, the pay/login check and the permission
 * popup may each stop it, in that order, before sendPrompt(true).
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
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.IApplication;

public final class SingleGenerateObserver implements Observer {
    public final AiWordVideoFragment fragment;

    public SingleGenerateObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.fragment = aiWordVideoFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiWordVideoFragment aiWordVideoFragment = this.fragment;
        if (UserManage.isTestDevice()) {
            // With no debug video path set, a short toast shows and there is no record and no
            // navigation.
            if (TextUtils.isEmpty(UserManage.getUserBean().aiSingleFuncTestVideoPath)) {
                Toast.makeText(aiWordVideoFragment.fragmentActivity, "请先初始化调试页面", Toast.LENGTH_SHORT).show();
                return;
            }
            AiPicVideoTSEntity tsPicVideoEntity = new AiPicVideoTSEntity();
            tsPicVideoEntity.addtime = PlaybackStats.getNowMillis();
            tsPicVideoEntity.title = aiWordVideoFragment.stripSpaces(aiWordVideoFragment.binding.quateTorPrinter.getText().toString());
            // Saved before openPageFrom, so the record is in place when the page opens.
            ConfigPreferences.setTsPicVideoMakeRecord(JsonCodec.toJson(tsPicVideoEntity));
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            return;
        }
        Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(aiWordVideoFragment.fragmentActivity);
        // A true result from checkFuncUsable blocks the function: this observer returns without
        // sending the prompt.
        if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) {
            return;
        }
        // When shouldShowPayPrompt is true, the login entry opens with an empty Intent instead of
        // sending. A true result from showFuncUsePermPop also ends this call, and
        // StoragePermGrantedCallback keeps the fragment.
        if (UserManage.shouldShowPayPrompt()) {
            ((IApplication) AppNavigator.getInstance().host).openLoginFirst(aiWordVideoFragment.fragmentActivity, new Intent());
        } else if (FuncAccessGate.showFuncUsePermPop(new StoragePermGrantedCallback(aiWordVideoFragment))) {
        } else {
            // Reached only when no check above stopped the flow.
            aiWordVideoFragment.sendPrompt(true);
        }
    }
}
