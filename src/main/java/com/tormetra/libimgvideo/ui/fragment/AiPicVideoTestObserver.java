/*
 * Handles a String value sent to the single image-to-video fragment by either saving a debug
 * generation record or checking access and starting a generation. On test devices a stored test
 * video path is required first. The record holds the current time and the cleaned prompt, is saved
 * to preferences as JSON, and the page for the AI image-video tab id is then opened. On other
 * devices FuncAccessGate and UserManage decide between a login screen, a permission popup bound to
 * the fragment through FuncPermGrantedCallback, and a direct startGenerate call.
 */
package com.tormetra.libimgvideo.ui.fragment;

import json.JsonParser;
import app.ai.model.HomeTab;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiPicVideoTSEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AppPrefs;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.IApplication;

public final class AiPicVideoTestObserver implements Observer {

    public final AiImgVideoSingleFragment host;

    public AiPicVideoTestObserver(AiImgVideoSingleFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object value) {
        String videoPath = (String) value;

        AiImgVideoSingleFragment owner = host;
        owner.getClass();

        // 测试设备：写入调试记录并跳转
        if (UserManage.isTestDevice()) {
            // An empty or null test video path counts as not set up, so no record is written and
            // the user only sees a toast.
            if (TextUtils.isEmpty(UserManage.getUserBean().aiSingleFuncTestVideoPath)) {
                Toast.makeText(owner.fragmentActivity, "请先初始化调试页面", Toast.LENGTH_SHORT).show();
            } else {
                AiPicVideoTSEntity record = new AiPicVideoTSEntity();
                record.addtime = System.currentTimeMillis();
                // The title is the input text after the fragment's removeWhitespace, not the raw
                // text.
                record.title = owner.removeWhitespace(owner.binding.inputText.getText().toString());
                AppPrefs.setTsPicVideoMakeRecord(JsonParser.toJsonString(record));
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            }
        } else {
            // 非测试设备：功能不可用时按条件跳转或弹窗，否则开始生成
            Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(owner.fragmentActivity);

            int videoType = HomeTab.AI_IMG_VIDEO.id;
            if (!FuncAccessGate.checkFuncUsable(videoType)) {
                if (UserManage.shouldShowPayPrompt()) {
                    ((IApplication) AppNavigator.getInstance().host).openLoginFirst(owner.fragmentActivity, new Intent());
                } else {
                    FuncPermGrantedCallback grantedCallback = new FuncPermGrantedCallback(owner);
                    // startGenerate(true, true) runs only when the feature is not usable, no pay
                    // prompt applies and showFuncUsePermPop returns false; otherwise the fragment
                    // is only handed to FuncPermGrantedCallback.
                    if (!FuncAccessGate.showFuncUsePermPop(grantedCallback)) {
                        owner.startGenerate(true, true);
                    }
                }
            }
        }
    }
}
