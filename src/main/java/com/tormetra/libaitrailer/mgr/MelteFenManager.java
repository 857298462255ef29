/*
 * Prepares trailer inputs and queries trailer tasks through static helpers that share no state.
 * loadScaledBitmap decodes, scales and then EXIF-rotates an image file. toTrailerEntities maps
 * picked LocalMedia to MelteFenSelectEntity records typed as video or picture. fetchTrailerDetail
 * posts a task id and hands the parsed reply to a TrailerDetailCallback.
 */
package com.tormetra.libaitrailer.mgr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import callback.TrailerDetailCallback;
import exif.ExifReader;
import json.JsonParser;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libselector.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MelteFenManager {
   public static Bitmap loadScaledBitmap(int width, int height, String imagePath) {
      Bitmap bm = BitmapFactory.decodeFile(imagePath);
      if (bm == null) {
         return null;
      }
      // Stays 0 for any orientation other than 3, 6 or 8, which leaves the bitmap unrotated.
      int degree = 0;

      try {
         if (false) {
            throw (IOException) null;
         }
         // Scaling happens before rotation, so a quarter turn swaps the sides: width 100 and
         // height 200 with orientation 6 returns a 200x100 bitmap.
         bm = Bitmap.createScaledBitmap(bm, width, height, false);
         ExifReader reader = new ExifReader(imagePath);
         int orientation = reader.getAttributeInt(1, "Orientation");
         if (orientation == 6) {
            degree = 90;
         } else if (orientation == 3) {
            degree = 180;
         } else if (orientation == 8) {
            degree = 270;
         }

         bm.getWidth();
         bm.getHeight();
         if (degree != 0) {
            float rotation = degree;
            if (rotation != 0.0F) {
               Matrix matrix = new Matrix();
               matrix.postRotate(rotation);
               bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            }
         }
      } catch (IOException e) {
         // The IOException can only come from reading EXIF before any rotation, so the scaled but
         // unrotated bitmap is returned instead of null.
         e.printStackTrace();
      }
      return bm;
   }

   /**
    * Output keeps input order. Items whose mime type contains neither video nor image are skipped,
    * so the list can be shorter than the input.
    */
   public static ArrayList toTrailerEntities(List localMedias) {
      ArrayList trialerList = new ArrayList();
      for (Object item : localMedias) {
         LocalMedia media = (LocalMedia) item;
         String mimeType = media.mimeType;
         MelteFenSelectEntity entity = new MelteFenSelectEntity();
         String path = media.path;
         // Both kinds store the file path resolved from the media's URI, not the raw path string.
         String savePath = FileUtils.getFilePathFromUri(Uri.parse(path));
         Objects.toString(Uri.parse(path));
         entity.id = String.valueOf(media.id);
         if (media.mimeType.contains("video")) {
            long duration = media.duration;
            entity.trailerType = 1000;

            entity.videoFilePath = savePath;

            int intDuration = (int) duration;
            // A duration that doesn't fit an int, such as 3000000000, throws and aborts the whole
            // conversion with no partial list returned.
            if (duration != intDuration) {
               throw new ArithmeticException();
            }

            entity.videoDuration = intDuration;
            trialerList.add(entity);
         } else if(media.mimeType.contains("image")){
            entity.trailerType = 2000;
            entity.picFilePath = savePath;
            entity.picRestorePath = savePath;
            trialerList.add(entity);
         }
      }
      return trialerList;
   }

   public static void fetchTrailerDetail(String taskId, TrailerDetailCallback callback) {
      String acsParam = com.tormetra.baselib.utils.AttributionManager.encryptDefaultParams();
      String url = "https://service.example".concat("/papp/promo_video/detail");

      DataService.postEnqueue(url,
              android.support.v4.media.FormBodyHelper.buildFormBody("taskId", taskId, "acsparam", acsParam).add("appCode", "deepvideoai").build(),
              new RequestCallback() {
         @Override
         public final void onSuccess(String json) {
            HttpResult result;
            try {
               result = (HttpResult) new JsonParser().fromJson(json, new MelteFenDetailResultTypeToken().getType());
            } catch (RuntimeException e) {
               result = null;
            }
            // A parse exception, a null parse and a network failure all report code 0 with a null
            // result, so a null result is how callers tell failure apart.
            if (result == null) {
               callback.onDetailResult(0, null);
            } else {
               int code = result.code;
               callback.onDetailResult(code, result);
            }
         }

         @Override
         public final void onFailed(String msg) {
            callback.onDetailResult(0, null);
         }
      });
   }
}
