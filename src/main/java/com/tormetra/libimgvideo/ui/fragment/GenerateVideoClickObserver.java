package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.ContextResolver;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiPicVideoTSEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.DateUtils;
import com.tormetra.baselib.utils.ModuleRouter;
import com.tormetra.baselib.utils.TaskCheckUtils;
import com.tormetra.baselib.utils.TestTaskStore;
import com.tormetra.deepvideoAIgenerator.IApplication;

import aifunc.FunModule;
import json.JsonParser;

public final class GenerateVideoClickObserver implements Observer {
    public final AiImgVideoTripleFragment host;

    public GenerateVideoClickObserver(AiImgVideoTripleFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        if (UserManage.isTestMode()) {
            // test mode: store a fake task built from the input instead of generating
            if (TextUtils.isEmpty(UserManage.getDebugConfig().aiSingleFuncTestVideoPath)) {
                // A debug video path must be set first.
                Toast.makeText(host.fragmentActivity, "请先初始化调试页面", Toast.LENGTH_SHORT).show();
            } else {
                // The stored task carries only the current time and the whitespace-stripped input
                // as its title.
                AiPicVideoTSEntity entity = new AiPicVideoTSEntity();
                entity.addtime = DateUtils.getCurrentTime();
                entity.title = host.removeWhitespace(host.binding.inputEdit.getText().toString());
                TestTaskStore.saveTask(JsonParser.toJsonString(entity));
                ModuleRouter.getInstance().openTestResult(FunModule.AI_IMG_VIDEO.id);
            }
        } else {
            AiImgVideoHistoryEntity.ListDTO dto = host.historyItem;
            if (dto != null) {
                dto.getIsTkPhotoId();
            }
            Context context = (Context) ContextResolver.resolve(host.fragmentActivity);
            // If a task of this module is already running, no generation starts.
            if (TaskCheckUtils.isTaskRunning(FunModule.AI_IMG_VIDEO.id)) {
                AiImgVideoHistoryEntity.ListDTO historyDto = host.historyItem;
                if (historyDto != null) {
                    historyDto.getIsTkPhotoId();
                }
            } else if (UserManage.isLoginRequired()) {
                // Login is checked before interceptGenerate. The callback must be an IApplication
                // or the cast throws.
                ModuleRouter.AppCallback callback = ModuleRouter.getInstance().appCallback;
                FragmentActivity activity = host.fragmentActivity;
                Intent intent = new Intent();
                ((IApplication) callback).launchLogin(activity, intent);
            } else if (!TaskCheckUtils.interceptGenerate(new GenerateCallback(host))) {
                host.startGenerate(true, true);
            }
        }
    }
}
