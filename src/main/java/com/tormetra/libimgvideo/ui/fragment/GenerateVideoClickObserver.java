/*
 * Handles the generate-video trigger for the triple fragment. On a test device it saves a fake
 * record built from the prompt and opens the image-to-video page. Otherwise access gates are
 * checked in order: function usability, then the pay prompt, which routes through login first,
 * then the permission popup. Generation is submitted only when none of these gates acts.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiPicVideoTSEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AppPrefs;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.IApplication;

import app.ai.model.HomeTab;
import json.JsonParser;

public final class GenerateVideoClickObserver implements Observer {
    public final AiImgVideoTripleFragment host;

    public GenerateVideoClickObserver(AiImgVideoTripleFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        if (UserManage.isTestDevice()) {
            // test mode: store a fake task built from the input instead of generating
            if (TextUtils.isEmpty(UserManage.getUserBean().aiSingleFuncTestVideoPath)) {
                Toast.makeText(host.fragmentActivity, "请先初始化调试页面", Toast.LENGTH_SHORT).show();
            } else {
                // The fake record is stamped with the current time, and its title is the prompt
                // with whitespace removed. It is saved as JSON in prefs before the page opens.
                AiPicVideoTSEntity entity = new AiPicVideoTSEntity();
                entity.addtime = System.currentTimeMillis();
                entity.title = host.removeWhitespace(host.binding.printText.getText().toString());
                AppPrefs.setTsPicVideoMakeRecord(JsonParser.toJsonString(entity));
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
            }
        } else {
            AiImgVideoHistoryEntity.ListDTO dto = host.historyItem;
            if (dto != null) {
                dto.getIsTkPhotoId();
            }
            Context context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(host.fragmentActivity);
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_IMG_VIDEO.id)) {
                AiImgVideoHistoryEntity.ListDTO historyDto = host.historyItem;
                if (historyDto != null) {
                    historyDto.getIsTkPhotoId();
                }
            } else if (UserManage.shouldShowPayPrompt()) {
                // The navigator's host is cast to IApplication; a host of any other type would
                // throw a ClassCastException here.
                AppNavigator.AppHost callback = AppNavigator.getInstance().host;
                FragmentActivity activity = host.fragmentActivity;
                Intent intent = new Intent();
                ((IApplication) callback).openLoginFirst(activity, intent);
            } else if (!FuncAccessGate.showFuncUsePermPop(new FuncPermDeniedCallback(host))) {
                // Reached only when showFuncUsePermPop returns false, meaning no permission popup
                // took over. The popup path gets the host through FuncPermDeniedCallback instead.
                host.submitGeneration(true, true);
            }
        }
    }
}
