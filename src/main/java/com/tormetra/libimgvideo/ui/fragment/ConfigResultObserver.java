/*
 * Handles the raw response of the image-to-video config request for the word-to-video fragment. An
 * empty response is treated as a network failure. Otherwise the JSON code decides between
 * reporting and showing the server message, or storing the parsed result on the fragment. A stored
 * config fills the style and reference-video adapters before waitForVideoList runs, and the Hailuo
 * switch decides whether the DS mode view is visible.
 */
package com.tormetra.libimgvideo.ui.fragment;

import json.JsonObjectWrapper;
import json.JsonParser;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;

public final class ConfigResultObserver implements Observer {

    public final AiWordVideoFragment host;

    public ConfigResultObserver(AiWordVideoFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s2 = (String) o;

        AiWordVideoFragment owner = host;
        owner.getClass();

        boolean empty = TextUtils.isEmpty(s2);
        if (empty) {
            Toast.makeText(owner.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper wrapper = JsonParser.parse(s2);
            // Any code other than 1 is an error; if msg is missing or empty, the failure is
            // neither reported nor shown.
            if (wrapper.getInteger("code").intValue() != 1) {
                String stringValue = wrapper.getString("msg");
                if (!TextUtils.isEmpty(stringValue)) {
                    UserManage.reportRequestError("imgtovideoconfig", stringValue);

                    Toast.makeText(owner.fragmentActivity, stringValue, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The result field is itself a JSON string, parsed a second time into the entity;
                // if that gives null, the adapters are left untouched.
                owner.configResult = (ImgToVideoConfigResultV4Entity) android.support.v4.media.FormBodyHelper.parseJson(ImgToVideoConfigResultV4Entity.class, wrapper.getString("result"));

                if (owner.configResult != null) {
                    owner.styleAdapter.setData(owner.configResult.text);
                    owner.styleAdapter.notifyDataChanged();
                    owner.videoAdapter.setData(owner.configResult.txtReferenceVideos);
                    owner.videoAdapter.notifyDataChanged();
                    owner.waitForVideoList();
                }

                // This runs for every code-1 response, even when the config parsed to null.
                if (UserManage.isHailuoSwitchOn()) {
                    owner.binding.cDsModeView.setVisibility(View.VISIBLE);
                } else {
                    owner.binding.cDsModeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
