/*
 * Handles the server's reply to an image-to-video request from the single-image fragment,
 * branching on the reply's code. Code 1 is success: it leaves the mode, reports the task id when
 * no request parameter was set, increments the stored make count and opens the image-to-video tab.
 * Code 2 shows the flagged words in a toast. Code 3 shows the violation notice and disables the
 * make button. Any other code shows the server's message, or prompts an unlock for the
 * out-of-points message.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.AppLifecycleManager;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.HomeTab;

public final class ImgVideoResponseObserver implements Observer {
   public final AiImgVideoSingleFragment owner;

   public ImgVideoResponseObserver(final AiImgVideoSingleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      final String response = (String)value;
      // An empty reply is treated as a lost network connection and only shows a toast.
      if (TextUtils.isEmpty(response)) {
         Toast.makeText(this.owner.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      } else {
         final JsonObjectWrapper json = JsonParser.parse(response);
         final Integer code = json.getInteger("code");
         if (code == 1) {
            this.owner.onModeChanged(false);
            final int id = PlaybackStats.parseInt(json.getInteger("result"));
            if (this.owner.requestParam == null) {
               UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "imageToVideoParam", "&id=" + id);
            }

            UserManage.updateOppoCollect();
            // The count is read from preferences with a default of 0 and written back plus one, so
            // the first success stores 1.
            ConfigPreferences.setImgVideoMakeNum(ConfigPreferences.getPreferences().getInt("img_video_make_num", 0) + 1);
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
         } else if (code == 2) {
            final WarnCheckEntity.ResultDTO result = (WarnCheckEntity.ResultDTO)android.support.v4.media.FormBodyHelper.parseJson(WarnCheckEntity.ResultDTO.class, json.getString("result"));
            if (result == null) {
               PopupUtils.showToast("");
            } else {
               // Each risk word may hold several words joined by commas, so it is split, and null
               // or empty entries are skipped. For example, ["a,b", "b", ""] gives a, b, b.
               final ArrayList<String> words = new ArrayList<>();
               final List<String> riskWords = result.riskWords;
               if (riskWords != null && riskWords.size() > 0) {
                  for (String word : riskWords) {
                     if (!TextUtils.isEmpty(word)) {
                        if (word.contains(",")) {
                           words.addAll(Arrays.asList(word.split(",")));
                        } else {
                           words.add(word);
                        }
                     }
                  }
               }

               // The HashSet drops duplicates, so the example becomes a and b, in the set's
               // iteration order rather than the server's order.
               final ArrayList<String> uniqueWords = new ArrayList<>(new HashSet<>(words));
               final StringBuilder builder = new StringBuilder();

               // Joins the words with commas and adds no comma after the last one, so a and b give
               // "a,b". An empty list gives empty toast text.
               for (int index = 0; index < uniqueWords.size(); ++index) {
                  if (index == uniqueWords.size() - 1) {
                     builder.append(uniqueWords.get(index));
                  } else {
                     builder.append(uniqueWords.get(index));
                     builder.append(",");
                  }
               }

               PopupUtils.showToast(builder.toString());
            }
         } else if (code == 3) {
            json.getString("result");
            this.owner.binding.singleViolation.setVisibility(View.VISIBLE);
            this.owner.updateMakeButton(false);
         } else {
            final String message = json.getString("msg");
            if (!TextUtils.isEmpty(message)) {
               // Only this exact message text triggers the unlock prompt. Any other non-empty
               // message is shown as is, and an empty one shows nothing.
               if (message.equals("点数不足，请购买点数后重新尝试")) {
                  final Context context = (Context)androidx.fragment.app.ActivityAndReportHelpers.asContext(this.owner.fragmentActivity);
                  FuncAccessGate.promptFuncUnlock(HomeTab.AI_IMG_VIDEO.id);
               } else {
                  Toast.makeText(this.owner.fragmentActivity, message, Toast.LENGTH_SHORT).show();
               }
            }
         }
      }

   }
}
