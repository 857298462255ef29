/*
 * Stores and edits trailer storyboard data. replaceStoryboard sends one frame replacement request
 * to the server, and getTrailerFrame and saveTrailerFrame read and write a TrailerFrameEntity kept
 * as JSON in the user bean's trailerBornFrameJson field.
 */
package com.tormetra.libaitrailer.mgr;

import android.os.Handler;
import android.os.Looper;

import json.JsonParser;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

public final class TrailerPictureManage {
   static {
      new Handler(Looper.getMainLooper());
   }

   /**
    * Asks the server to replace the storyboard frame at lensIndex of videoTaskId with the image at
    * path. The reply goes to the activity through FrameReplaceCallback.
    */
   public static void replaceStoryboard(String videoTaskId, int lensIndex, String path, AiChangeTrailerBoardListActivity activity) {
      String url = "https://service.example/papp/promo_video/storyboard_replace";
      // The form carries lensIndex as the sort field and the image path as url, next to the shared
      // acsparam and appCode fields.
      DataService.postEnqueue(url,
              android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode",
              "deepvideoai").add("sort", String.valueOf(lensIndex)).add("taskId", videoTaskId).add("url", path).build(),
              new FrameReplaceCallback(activity));
   }

   public static TrailerFrameEntity getTrailerFrame() {
      // Reads the same JSON field that saveTrailerFrame writes, so this returns whatever frame was
      // last persisted.
      String trailerFrameJson = UserManage.getUserBean().trailerBornFrameJson;
      TrailerFrameEntity trailerFrameEntity = (TrailerFrameEntity) UserManage.gsonHelper.fromJson(trailerFrameJson, (new TypeToken<TrailerFrameEntity>() {
      }).getType());
      return trailerFrameEntity;
   }

   // 保存片头的数据
   public static void saveTrailerFrame(TrailerFrameEntity trailerFrameEntity, String videoTaskId) {
      String json = UserManage.getUserBean().trailerBornFrameJson;
      JsonParser gson = UserManage.gsonHelper;
      TrailerFrameEntity trailerFrame = (TrailerFrameEntity) gson.fromJson(json, new TypeToken<TrailerFrameEntity>(){}.getType());
      // When nothing is stored, only a non-null frame is written, so a null argument leaves
      // storage empty.
      if (trailerFrame == null){
         if (trailerFrameEntity != null){
            String jsonStr = gson.toJson(trailerFrameEntity);
            UserManage.getUserBean().trailerBornFrameJson = jsonStr;
            UserManage.saveUserBean();
         }
      } else{
         trailerFrame.toString();
         // The match uses the stored frame's task id, not trailerFrameEntity's: with task A
         // stored, a call for task B writes nothing, even if the new frame belongs to B.
         if (trailerFrame.videoTaskId.equals(videoTaskId)){
            String jsonStr = gson.toJson(trailerFrameEntity);
            UserManage.getUserBean().trailerBornFrameJson = jsonStr;
            UserManage.saveUserBean();
         }
      }

   }

   public interface TrailerPictureCallback {
   }
}
