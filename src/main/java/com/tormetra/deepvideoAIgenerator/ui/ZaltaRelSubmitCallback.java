/*
 * Handles the submit response for a picture-dance task started from
 * AiInspirationBannerVideoV2Activity. An empty response shows a no-network toast. A failure code
 * shows a reminder popup or a toast and reports the code. Success records the task locally, caches
 * the source picture path and opens the picture-dance works list.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.ai.model.HomeTab;
import com.tormetra.baselib.utils.AppNavigator;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.CropOriginalBean;
import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;

import org.greenrobot.greendao.AbstractDao;

import codec.JsonCodec;
import json.JsonObjectWrapper;

public final class ZaltaRelSubmitCallback implements Observer {

    public final AiInspirationBannerVideoV2Activity activity;

    public ZaltaRelSubmitCallback(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        AiInspirationBannerVideoV2Activity owner = activity;

        // Loading is hidden before any branch, so every outcome, the error toasts included, clears
        // it.
        owner.hideLoading();

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(owner, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper taskJson = JsonCodec.parse(json);
            Integer code = taskJson.getInteger("code");

            if (code != 1) {
                String msg = taskJson.getString("msg");

                if (!TextUtils.isEmpty(msg)) {
                    // Only this exact server message, about a dance video already running or
                    // queued, opens the reminder popup. Any other non-empty message becomes a
                    // toast, and an empty one shows nothing.
                    if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                        // The popup is created once per activity and reused on later failures.
                        if (owner.zaltaRelRemindPop == null) {
                            owner.zaltaRelRemindPop = new PopZaltaRelMakingRemind(owner);
                        }

                        // The popup's listener is replaced every time it is shown.
                        // Its check button opens the picture-dance works list, as AiZaltaRelFragment.onConfirm2 does.
                        owner.zaltaRelRemindPop.listener = new PopZaltaRelMakingRemind.OnCheckListener() {
                            @Override
                            public void onConfirm2() {
                                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
                            }
                        };
                        owner.zaltaRelRemindPop.showPopupWindow();
                    } else {
                        Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                // The failure is reported whether or not a message was shown, and the method
                // returns before any success work.
                android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", code, "danceStyleConfig", msg);
                return;
            }

            owner.reportStepEvent();
            int userSameNum = UserManage.getUserSameNum();
            if (userSameNum == 1) {
                boolean startsWith = owner.singleImagePath.startsWith("http");
            }

            UserManage.updateOppoCollect();

            // On success the result field holds the new task id, which keys both the local record
            // and the cached picture path.
            String taskId = taskJson.getString("result");
            // The dao session is created lazily on first use
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                        android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            AbstractDao recordDao = DaoMigrationHelper.daoSession.zaltaRelRecordDao;
            // The record pairs the task id with owner.singleImagePath and is inserted through the
            // shared dao session.
            ZaltaRelRecordEntity recordEntity = new ZaltaRelRecordEntity();
            recordEntity.taskId = taskId;
            recordEntity.localImgPath = owner.singleImagePath;
            recordDao.insert(recordEntity);

            // The cached bean pairs the task id with the picked file's path and is serialized to
            // JSON.
            CropOriginalBean originalBean = new CropOriginalBean(taskId, owner.pickedResult.filePath);
            String cacheJson = JsonCodec.toJson(originalBean);

            SharedPreferences preferences = ConfigPreferences.getPreferences();
            // commit writes synchronously, so the cached value is stored before the navigation
            // below.
            preferences.edit().putString("ai_pic_dance_source_pic_path", cacheJson).commit();

            // The submitted task is followed in the picture-dance works list.
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
        }
    }
}
