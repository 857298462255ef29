/*
 * Handles a picture check result for AiChatFragment2, given as JSON with the local "filePath" and
 * a "resultJson". An empty string shows an upload-failed toast. A code other than 1 shows msg as a
 * toast, but only when msg is non-empty. With code 1, a true result.success starts
 * TOSUploadUtils.uploadImage for the path with a PicUploadListener. A false or missing value marks
 * matching pictures as against and sends the pending message.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.baselib.utils.TOSUploadUtils;

import json.JsonObjectWrapper;
import json.JsonParser;

/**
 * 图片上传结果观察者
 */
public final class PictureUploadObserver2 implements Observer{

    public final AiChatFragment2 fragment;

    public PictureUploadObserver2(AiChatFragment2 f) { this.fragment = f; }

    @Override
    public final void onChanged(Object o) {
        String a = (String) o;
            int i = AiChatFragment2.INITIAL_PAGE;
            fragment.getClass();
            if (TextUtils.isEmpty(a)) {
                androidx.appcompat.widget.AppInit.showToast("图片上传失败，请稍后重试", 0);
            } else {
                JsonObjectWrapper jSONObject = JsonParser.parseObject(a);
                String filePath = jSONObject.getString("filePath");
                JsonObjectWrapper jSONObject2 = jSONObject.getObject("resultJson");
                if (jSONObject2.getInteger("code").intValue() != 1) {
                    String string3 = jSONObject2.getString("msg");
                    if (!TextUtils.isEmpty(string3)) {
                        androidx.appcompat.widget.AppInit.showToast(string3, 0);
                    }
                } else {
                    Boolean bool = jSONObject2.getObject("result").getBoolean("success");
                    // A missing success value is treated like false.
                    if (bool == null || !bool) {
                        Log.e("createPicture", "违规：");
                        // Only entries that are not isUploadDoor and whose picPath equals filePath
                        // are marked; several entries with the same path are all marked.
                        for (ChatPicEntity next : fragment.picAdapter.items) {
                            if (!next.isUploadDoor && next.picPath.equals(filePath)) {
                                next.against = 1;
                            }
                        }
                        fragment.sendPendingMessage();
                    } else {
                        TOSUploadUtils.uploadImage(filePath, new PicUploadListener(fragment, filePath));
                    }
                }
            }
    }
}
