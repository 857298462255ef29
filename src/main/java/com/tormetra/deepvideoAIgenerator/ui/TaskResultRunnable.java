/*
 * Bundles two unrelated deferred tasks in one Runnable, chosen by the constructor used. Kind 0
 * processes a draw task submission result for the picture detail activity; any other kind resolves
 * a picked video and hands its path to the upload view. The four generic fields take a different
 * meaning per kind, and run() casts them back, so each must hold the type its constructor stored.
 * The draw branch updates or deletes the local picture record keyed by prompt id, then shows a
 * toast or unlock prompt and may close the activity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import json.JsonParser;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;

/**
 * Runnable carrying a captured owner and a few result values. The
 * {@code kind} discriminator picks which body run() executes.
 */
public final class TaskResultRunnable implements Runnable {

    /**
     * 0 for a draw result and 1 for a picked video; run() sends 1, and any other non-zero value,
     * to its default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Holds the server result code for kind 0 and the function type for kind 1.
     */
    public final int resultCode;
    /**
     * The draw task bean for kind 0, or the picker ActivityResult for kind 1.
     */
    public final Object data;
    /**
     * The server message for kind 0, or the activity whose UI thread receives the video path for
     * kind 1.
     */
    public final Object extra;

    /** kind=0: handles a draw-task submission result on AiPicDetailActivity. */
    public TaskResultRunnable(AiPicDetailActivity activity, int resultCode, AiDrawTaskBean bean, String msg) {
        this.kind = 0;
        this.target = activity;
        this.resultCode = resultCode;
        this.data = bean;
        this.extra = msg;
    }

    /** kind=1: resolves the picked video's path and hands it to the upload task on the UI thread. */
    public TaskResultRunnable(QuateTorFuncTestVideoUploadView captureOwner, ActivityResult captureResult,
                       BaseBindActivity captureActivity, int captureFuncType) {
        this.kind = 1;
        this.target = captureOwner;
        this.data = captureResult;
        this.extra = captureActivity;
        this.resultCode = captureFuncType;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AiPicDetailActivity activity = (AiPicDetailActivity) target;
                int resultCode = this.resultCode;
                AiDrawTaskBean bean = (AiDrawTaskBean) data;
                String msg = (String) extra;
                // Loading is hidden first, so every outcome below leaves the indicator off.
                activity.hideLoading();
                if (resultCode == ResultCode.Success.code) {
                    // Status 1 takes the accepted path: the stored record gets the task id and
                    // image type, polling starts from the current time, and the activity closes.
                    if (bean.getStatus() == 1) {
                        AiPicDbDataEntity dbData = DaoMigrationHelper.loadAiPicDbDataEntity(bean.getPromptId());
                        if (dbData != null) {
                            dbData.taskId = bean.getTaskId();
                            dbData.imgType = bean.getType();
                            DaoMigrationHelper.getAiPicDbDataEntityDao().update(dbData);
                        }
                        bean.setStartTime(System.currentTimeMillis());
                        activity.presenter4.queryPictureState(bean);
                        activity.finish();
                    } else if (bean.getStatus() == 50) {
                        AiPicDbDataEntity dbData = DaoMigrationHelper.loadAiPicDbDataEntity(bean.getPromptId());
                        if (dbData != null) {
                            dbData.illegalAnswer = "文字违规";
                            dbData.dataType = 3;
                            dbData.picPikPrompt = bean.getCnPrompts();
                            DaoMigrationHelper.getAiPicDbDataEntityDao().update(dbData);
                        }
                        Toast.makeText(activity, "文字违规", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        // Any other status deletes the record, reports the full bean as encoded
                        // JSON and keeps the activity open; with no message the toast shows a
                        // generic text with the status, e.g. status 7 appears as (7).
                        AiPicDbDataEntity dbData = DaoMigrationHelper.loadAiPicDbDataEntity(bean.getPromptId());
                        DaoMigrationHelper.getAiPicDbDataEntityDao().delete(dbData);
                        try {
                            // Reporting failures are caught and printed so the toast below still
                            // shows.
                            UserManage.reportRequestErrorDetail("onSendDrawTaskResult", bean.msg, "&p=" + PlaybackStats.encodeParam(JsonParser.toJson(bean)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(bean.msg)) {
                            Toast.makeText(activity, "服务器异常，请稍候重试(" + bean.getStatus() + ")", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, bean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (resultCode == ResultCode.NetworkError.code) {
                    // A network error, like any other non-success code below, drops the pending
                    // record before showing its toast.
                    AiPicDbDataEntity dbData = DaoMigrationHelper.loadAiPicDbDataEntity(bean.getPromptId());
                    DaoMigrationHelper.getAiPicDbDataEntityDao().delete(dbData);
                    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                } else {
                    AiPicDbDataEntity dbData = DaoMigrationHelper.loadAiPicDbDataEntity(bean.getPromptId());
                    DaoMigrationHelper.getAiPicDbDataEntityDao().delete(dbData);
                    if (!TextUtils.isEmpty(msg)) {
                        // The exact not-VIP, free-uses-exhausted text, or any text containing the
                        // insufficient-points phrase, opens the unlock prompt for the drawing tab
                        // instead of a toast.
                        if (msg.equals("您不是VIP，免费次数已经用完，请购买VIP！") ||
                                msg.contains("点数不足")) {
                            Context context = new WeakReference<>(activity).get();
                            FuncAccessGate.promptFuncUnlock(HomeTab.AI_DRAWING.id);
                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "服务器异常，请稍候重试", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                QuateTorFuncTestVideoUploadView captureOwner = (QuateTorFuncTestVideoUploadView) target;
                ActivityResult captureResult = (ActivityResult) data;
                BaseBindActivity captureActivity = (BaseBindActivity) extra;
                int captureFuncType = this.resultCode;
                // The picked Uri is turned into a file-system path by FileUtils; that path, not
                // the Uri, is what the upload view receives.
                Intent intent = captureResult.getData();
                Objects.toString(intent);
                intent.getDataString();
                Uri websiteUri = intent.getData();
                Objects.toString(websiteUri);
                String videoPath = FileUtils.getFilePathFromUri(websiteUri);
                File realFile = new File(videoPath);
                realFile.length();
                realFile.exists();
                // The upload is posted to the activity's UI thread, whatever thread runs this.
                // The picked video is shown in the upload view and stored as that type's test video.
                captureActivity.runOnUiThread(() -> captureOwner.applyVideoForType(captureFuncType, videoPath));
                return;
            }
        }
    }
}
