/*
 * Applies the image-to-video config response to the B fragment. An empty response gives a network
 * toast. A code other than 1 reports the error and shows msg if one is present. Code 1 parses
 * result into host.configResult, sets the points count and the VIP-only visibility, then
 * republishes the raw response to four LiveData fields on the tab view model.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.support.v4.media.GsonUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ImgToVideoConfigObserver implements Observer {
    public final AiImgVideoBFragment host;

    public ImgToVideoConfigObserver(AiImgVideoBFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object data) {
        String str = (String) data;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(host.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper obj = JsonParser.parseObject(str);
            // The code field is read as a number and only the exact value 1 counts as success;
            // every other value goes to the error branch.
            if (obj.getNumber("code").intValue() != 1) {
                String msg = obj.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    UserManage.reportRequestError("imgtovideoconfig", msg);
                    Toast.makeText(host.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // configResult is overwritten even when parsing yields null, so the host never
                // keeps an earlier config after a successful reply.
                host.configResult = (ImgToVideoConfigResultV4Entity) GsonUtils.instantiate(
                        ImgToVideoConfigResultV4Entity.class, obj.getString("result"));
                // A result that parses to null leaves the points as they are. Otherwise the switch
                // decides which field is shown: guruUsePoints when it is off, usePoints when it is on.
                if (host.configResult == null) {
                } else if (!UserManage.isHailuoSwitchOn()) {
                    host.binding.pointsView.setPointsCount(host.configResult.guruUsePoints);
                } else {
                    host.binding.pointsView.setPointsCount(host.configResult.usePoints);
                }
                // Visibility depends only on VIP status, so it is applied even when configResult
                // is null.
                if (UserManage.isVip()) {
                    host.binding.pointsView.setVisibility(View.VISIBLE);
                } else {
                    host.binding.pointsView.setVisibility(View.GONE);
                }
                // All four LiveData receive the same unparsed response string; setValue has to run
                // on the main thread.
                host.tabViewModel.pointsData.setValue(str);
                host.tabViewModel.guruData.setValue(str);
                host.tabViewModel.usageData.setValue(str);
                host.tabViewModel.configData.setValue(str);
            }
        }
    }
}
