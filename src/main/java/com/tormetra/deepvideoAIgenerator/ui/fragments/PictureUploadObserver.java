/*
 * Handles a picture verdict result for the chat fragment. An empty result shows an upload-failure
 * toast. With code 1, a true success flag starts the upload through TOSUploadUtils with
 * ImageUploadCallback, while any other flag marks the matching pictures and sends the pending
 * message. Other codes show the server message when there is one.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.utils.TOSUploadUtils;
import json.JsonObjectWrapper;
import json.JsonParser;

public final class PictureUploadObserver implements Observer {
    public final ChatFragment2 owner;
    public PictureUploadObserver(ChatFragment2 owner) { this.owner = owner; }
    @Override public void onChanged(Object o) {
        ChatFragment2 chat = owner;
        String result = (String) o;
        if (TextUtils.isEmpty(result)) {
            androidx.appcompat.widget.AppInit.showToast("图片上传失败，请稍后重试", 0);
        } else {
            JsonObjectWrapper jsonObject = JsonParser.parse(result);
            String filePath = jsonObject.getString("filePath");
            JsonObjectWrapper resultJson = jsonObject.getObject("resultJson");
            if (resultJson.getInteger("code").intValue() == 1) {
                Boolean notAgainst = resultJson.getObject("result").getBoolean("success");
                // A null success flag is handled like false, so the picture is marked instead of
                // uploaded.
                if (null != notAgainst && notAgainst) {
                    TOSUploadUtils.uploadImage(filePath, new ImageUploadCallback(chat, filePath));
                } else {
                    Log.e("createPicture", "违规：");
                    // Every picture whose path equals filePath and whose isUploadDoor is false
                    // gets against set to 1, so duplicates of one path are all marked.
                    for (ChatPicEntity curItem : chat.picAdapter.items) {
                        if (!curItem.isUploadDoor && curItem.picPath.equals(filePath)) {
                            curItem.against = 1;
                        }
                    }
                    // Runs after the marking loop, so the send sees the flags set here.
                    chat.sendPendingMessage();
                }
            } else {
                String msg = resultJson.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    androidx.appcompat.widget.AppInit.showToast(msg, 0);
                }
            }
        }
    }
}
