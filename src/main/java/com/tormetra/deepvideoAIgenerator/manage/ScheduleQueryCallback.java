/*
 * Handles the reply to a schedule query for a mixed-video task and passes it to the static
 * MixVideoTaskManager.scheduleListener. That listener is read again on each call and may be null,
 * in which case nothing is notified. A network failure only signals onScheduleComplete. A reply
 * with code 1 has its "result" parsed into a MixVideoScheduleEntity and sent to onScheduleUpdate.
 * Any other code shows the server's "msg" as a toast on the top activity.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import json.JsonHelper;
import json.JsonObjectWrapper;
import app.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import json.JsonParser;

public final class ScheduleQueryCallback implements Callback {

   public ScheduleQueryCallback() {
   }

   @Override
   public final void onFailure(final Call call, final IOException e) {
      MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.scheduleListener;
      if(listener != null) {
         listener.onScheduleComplete();
      }

   }

   @Override
   public final void onResponse(final Call call, final Response response) {
      try {
         JsonObjectWrapper json = JsonHelper.parse(response.body().string());
         Integer code = json.getInteger("code");
         String msg = json.getString("msg");
         // Only code 1 counts as success; for any other code with an empty msg nothing is shown
         // and the listener is not called.
         if(code.intValue() != 1) {
            if(!TextUtils.isEmpty(msg)) {
               Activity activity = AppLifecycleManager.getTopActivity();
               // OkHttp runs callbacks off the main thread, so the toast is posted to the
               // activity's UI thread.
               activity.runOnUiThread(new ToastRunnable(activity, msg, 0));
            }
         } else {
            String result = json.getString("result");
            // The "result" field is read as a string and parsed a second time into the entity.
            MixVideoScheduleEntity entity = (new JsonParser()).fromJson(MixVideoScheduleEntity.class, result);
            MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.scheduleListener;
            if(listener != null) {
               listener.onScheduleUpdate(entity);
            }
         }
      } catch (Exception e) {
         // Body reads, JSON errors and exceptions thrown by the listener all end here and are
         // reported under "query_schedule".
         e.printStackTrace();
         UserManage.reportRequestError("query_schedule", e.getMessage());
      }

   }
}
