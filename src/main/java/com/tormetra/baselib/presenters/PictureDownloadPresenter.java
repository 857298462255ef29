/*
 * Listens for the local download of one drawing task's picture. On success it loads the stored
 * record by prompt id and fills in the file path and prompts. It then notifies the drawing
 * presenter's picBornCallback and reports usage. On failure it schedules a retry on the drawing
 * presenter's queryHandler until the retry limit is passed, then marks the record failed and
 * reports the error.
 */
package com.tormetra.baselib.presenters;

import android.text.TextUtils;
import android.util.Log;

import model.BgmVoiceModel;
import app.ai.model.HomeTab;
import timeformat.TimeFormatter;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiDrawTaskQueryBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.FileUtils;

public final class PictureDownloadPresenter implements FileUtils.DownloadListener {
    public final AiDrawPresenter callback;
    public final AiDrawTaskBean task;
    public final AiDrawTaskQueryBean queryTask;

    public PictureDownloadPresenter(AiDrawTaskBean task, AiDrawTaskQueryBean queryTask, AiDrawPresenter drawingPresenter) {
        this.callback = drawingPresenter;
        this.task = task;
        this.queryTask = queryTask;
    }

    @Override
    public void onFinished(String url) {
        Log.e("createPicture", "下载到本地成功：" + url + "     数据库 ID：" + task.getPromptId());
        AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(task.getPromptId());
        UserManage.recordFuncUseTime(HomeTab.AI_DRAWING.id);
        if (entity != null) {
            entity.picBornState = 1;
            entity.picFilePath = url;
            entity.picPikEnPrompt = queryTask.getPrompts();
            entity.picPikPrompt = task.getCnPrompts();
            entity.picBase64 = queryTask.getImgUrl();
            DaoMigrationHelper.getAiPicDbDataEntityDao().update(entity);
            callback.picBornCallback.picBornImgLoadFinish(entity.getPromptId(), url, entity.getPicPikPrompt(), entity.getPicPikEnPrompt());
            // For type 2 tasks with a compare id, the pair is saved as compareId|taskId; for
            // example, compare id 7 and task id 12 give "7|12". commit() writes it synchronously.
            if (task.getType() == 2
            && !TextUtils.isEmpty(task.getCompareId())) {
                Log.e("reportTest", "存储示例 ID：" + task.getCompareId());
                String logId = task.getCompareId() + "|" + task.getTaskId();
                AppInit.getPreferences().edit().putString("RECORD_LAST_DRAWID", logId).commit();
            }
        }
        // Usage is reported even when no stored record was found.
        BgmVoiceModel model = new BgmVoiceModel();
        BasePresenter presenter = TimeFormatter.createBgmPresenter(model);
        presenter.reportAiUsage(presenter.view, HomeTab.AI_DRAWING.id);
    }

    @Override
    public void onFailed(String errorMsg, FileDownParam param) {
        // The count lives on the param object, and that same object is passed back into the retry,
        // so the count grows across attempts. Starting from 0, the first five failures retry and
        // the sixth gives up.
        param.setRetryNum(param.getRetryNum() + 1);
        Log.e("createPicture", "下载到本地失败：" + errorMsg + "    数据库 ID：" + task.getPromptId());
        if (param.getRetryNum() > 5) {
            AiPicDbDataEntity entity = DaoMigrationHelper.loadAiPicDbDataEntity(task.getPromptId());
            if (entity != null) {
                // State 0 is written here, against 1 after a finished download.
                entity.picBornState = 0;
                DaoMigrationHelper.getAiPicDbDataEntityDao().update(entity);
                callback.picBornCallback.picBornError(entity.getPromptId(), "图片下载失败msg=" + errorMsg);
            }
        } else {
            // 3 秒后重新下载
            callback.queryHandler.postDelayed(()-> {
                FileDownParam downParam = param;
                FileUtils.downImageTask(downParam);
            }, 3000);
        }
    }
}
