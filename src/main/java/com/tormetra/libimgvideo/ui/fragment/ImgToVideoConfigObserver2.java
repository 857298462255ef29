/*
 * Loads the image-to-video configuration for the single-image fragment. On success it stores the
 * parsed config on the fragment, rewrites each effect's video URL, toggles the hailuo entry, and
 * fills both the person adapter and the inspiration list. A failure code reports the server
 * message and toasts it. An empty payload is treated as a network failure.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.entities.Effect;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ImgToVideoConfigObserver2 implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public ImgToVideoConfigObserver2(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoSingleFragment fragment = this.owner;
        int i = AiImgVideoSingleFragment.DEFAULT_FLAG;

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(str);
            // Any code other than 1 is a failure. The error is reported and toasted only when a
            // message is present, so a failure with no msg passes silently.
            if (jsonObjectWrapper.getInteger("code").intValue() != 1) {
                String string2 = jsonObjectWrapper.getString("msg");
                if (!TextUtils.isEmpty(string2)) {
                    UserManage.reportRequestError("imgtovideoconfig", string2);
                    Toast.makeText(fragment.fragmentActivity, string2, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The parsed config is stored on the fragment before use, because
                // scrollInspirationsIntoView and InspirationListBuilder read it from there. A null
                // parse result skips all of the UI updates below.
                fragment.configResult = (ImgToVideoConfigResultV4Entity) android.support.v4.media.FormBodyHelper.parseJson(
                        ImgToVideoConfigResultV4Entity.class, jsonObjectWrapper.getString("result"));
                ImgToVideoConfigResultV4Entity imgToVideoConfigResultV4Entity = fragment.configResult;
                if (imgToVideoConfigResultV4Entity != null) {
                    for (Effect effect : imgToVideoConfigResultV4Entity.videoEffects) {
                        // Every effect's videoUrl gets the ".bak" suffix appended in place. For
                        // example, "x.mp4" becomes "x.mp4.bak".
                        effect.videoUrl = new StringBuilder().append(effect.videoUrl).append(".bak").toString();
                    }
                    if (UserManage.isHailuoSwitchOn()) {
                        fragment.binding.hailuoEntry.setVisibility(View.VISIBLE);
                    } else{
                        // INVISIBLE rather than GONE keeps the entry's layout space when the
                        // switch is off.
                        fragment.binding.hailuoEntry.setVisibility(View.INVISIBLE);
                    }
                    fragment.adapter.setData(fragment.configResult.person);
                    fragment.adapter.notifyDataChanged();
                    // The adapter is attached before the post, so the queued
                    // InspirationListBuilder runs against a RecyclerView that already has its
                    // adapter.
                    fragment.binding.peopleLingganRv.setAdapter(fragment.inspirationAdapter);
                    fragment.binding.peopleLingganRv.post(new InspirationListBuilder(fragment));
                    if (fragment.configResult != null) {
                        fragment.scrollInspirationsIntoView();
                    }
                }
            }
        }
    }
}
