/*
 * Handles the reply to a storyboard image replacement request and passes the result to an optional
 * Contact.ReplaceStorybardImgCallBack. A reply code of 1 marks the StoryboardModifyTaskEntity that
 * owns the picture as not valid and adopted in the database, then reports Success with an empty
 * message. Other codes report Failure with the server message and log a request error. Network
 * failures report NetworkError, and any exception while reading, parsing or saving reports Failure
 * with the exception message.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import app.ai.model.ResultCode;
import json.JsonHelper;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.baselib.db.greendao.DaoMaster;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.DbUpgradeHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ReplaceStoryboardImgCallback implements Callback {
    public final Contact.ReplaceStorybardImgCallBack callBack;
    public final int pictureId;

    public ReplaceStoryboardImgCallback(int pictureId, Contact.ReplaceStorybardImgCallBack callBack) {
        this.callBack = callBack;
        this.pictureId = pictureId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Contact.ReplaceStorybardImgCallBack replaceCallback = this.callBack;
        if (replaceCallback != null) {
            // The exception message goes both to the caller and to the request-error report.
            replaceCallback.onReplaceStorybardImgResult(ResultCode.NetworkError.code, e.getMessage());
        }
        UserManage.reportRequestError("modify_storyboard_img", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String resJsonString = response.body().string();
            JsonHelper.JsonObjectWrapper resJson = JsonHelper.JsonParser.parse(resJsonString);
            Integer code = resJson.getInteger("code");
            String msg = resJson.getString("msg");

            // code is an Integer, so a reply without it throws on unboxing and ends in the catch
            // below as a Failure.
            if (code == 1) {
                // 数据库更新
                StoryboardPictureEntity pEntity = StoryboardModifyManager.findPictureById(this.pictureId);
                // If the picture or its task is not found, the database step is skipped but
                // Success is still reported.
                if (pEntity != null) {
                    StoryboardModifyTaskEntity tEntity = StoryboardModifyManager.findTaskById(pEntity.storyboardTaskId);
                    if (tEntity != null) {
                        tEntity.isValid = false;
                        tEntity.isAdopt = true;
                        // Opens a writable session when none exists yet, so the update below has a
                        // session to run on.
                        if (DaoMigrationHelper.daoSession == null) {
                            Application app = ActivityTracker.getInstance().application;
                            SQLiteDatabase db = new DbUpgradeHelper(app).getWritableDatabase();
                            DaoMigrationHelper.daoSession = new DaoMaster(db).newSession();
                        }
                        DaoMigrationHelper.daoSession.storyboardModifyTaskEntityDao.update(tEntity);
                    }
                }

                // 回调
                Contact.ReplaceStorybardImgCallBack replaceCallback = this.callBack;
                if (replaceCallback != null) {
                    replaceCallback.onReplaceStorybardImgResult(ResultCode.Success.code, "");
                }
            } else {
                Contact.ReplaceStorybardImgCallBack replaceCallback = this.callBack;
                if (replaceCallback != null) {
                    replaceCallback.onReplaceStorybardImgResult(ResultCode.Failure.code, msg);
                }
                // The server message is reported together with a fixed code detail.
                UserManage.reportRequestErrorDetail("modify_storyboard_img", msg, "&code=0");
            }

        } catch (Exception e) {
            // Database errors also end up here, so the caller gets Failure even when the server
            // accepted the replacement.
            e.printStackTrace();
            Contact.ReplaceStorybardImgCallBack replaceCallback = this.callBack;
            if (replaceCallback != null) {
                replaceCallback.onReplaceStorybardImgResult(ResultCode.Failure.code, e.getMessage());
            }
        }
    }
}
