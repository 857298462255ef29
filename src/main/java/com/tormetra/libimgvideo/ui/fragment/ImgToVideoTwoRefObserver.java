/*
 * Builds the two-reference recommendation list for the double-image fragment from the
 * image-to-video configuration response. Gameplay videos of type 2 are kept once per gameplayId
 * and converted to InspirationListDTO. The config's twoReferenceVideos are then appended, and the
 * result replaces recommendAdapter's items. The twoImage list feeds inspirationAdapter, and the
 * dsModeView visibility follows the hailuo switch. A failure code reports and toasts the message,
 * and an empty payload is treated as a network failure.
 */
package com.tormetra.libimgvideo.ui.fragment;

import adapter.BaseRecyclerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;

import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ImgToVideoTwoRefObserver implements androidx.lifecycle.Observer {
    public final ImgVideoDoubleFragment owner;

    public ImgToVideoTwoRefObserver(ImgVideoDoubleFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        ImgVideoDoubleFragment fragment = this.owner;
        int i = ImgVideoDoubleFragment.defaultState;

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(str);
            // On a failure code, configResult keeps its previous value and both adapters keep
            // their current data.
            if (jsonObjectWrapper.getInteger("code").intValue() != 1) {
                String string2 = jsonObjectWrapper.getString("msg");
                if (!TextUtils.isEmpty(string2)) {
                    UserManage.reportRequestError("imgtovideoconfig", string2);
                    Toast.makeText(fragment.fragmentActivity, string2, Toast.LENGTH_SHORT).show();
                }
            } else {
                fragment.configResult = (ImgToVideoConfigResultV4Entity) android.support.v4.media.FormBodyHelper.parseJson(
                        ImgToVideoConfigResultV4Entity.class, jsonObjectWrapper.getString("result"));
                BaseRecyclerAdapter baseRecyclerAdapter = fragment.recommendAdapter;
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // When the result fails to parse, configResult becomes null and the recommendation
                // list is emptied. inspirationAdapter is left untouched, because its update below
                // is guarded separately.
                List<GamePlayVideoEntity> gameplayVideos = fragment.configResult != null ? fragment.configResult.gameplayVideos : null;
                if (gameplayVideos != null) {
                    for (GamePlayVideoEntity gamePlayVideoEntity : gameplayVideos) {
                        // Type 2 selects double-image gameplays. Only the first entry per
                        // gameplayId is kept, so ids 4, 5, 4 produce two items.
                        if (gamePlayVideoEntity.imgToVideoType == 2 &&
                                !arrayList2.contains(gamePlayVideoEntity.gameplayId)) {
                            InspirationListDTO item = new InspirationListDTO(gamePlayVideoEntity);
                            arrayList.add(item);
                            arrayList2.add(gamePlayVideoEntity.gameplayId);
                        }
                    }
                }
                List<InspirationListDTO> twoReferenceVideos = fragment.configResult != null ? fragment.configResult.twoReferenceVideos : null;
                if (twoReferenceVideos != null) {
                    // twoReferenceVideos are added after the gameplay items with no deduplication,
                    // so they always follow them in display order.
                    arrayList.addAll(twoReferenceVideos);
                }
                // Assigning a new list discards whatever the adapter showed before, rather than
                // adding to it.
                baseRecyclerAdapter.items = arrayList;
                fragment.recommendAdapter.notifyDataChanged();
                if (fragment.configResult != null) {
                    // twoImage is passed to setData only when a config exists, so a failed parse
                    // cannot clear the inspiration list.
                    fragment.inspirationAdapter.setData(fragment.configResult.twoImage);
                    fragment.inspirationAdapter.notifyDataChanged();
                }
                if (UserManage.isHailuoSwitchOn()) {
                    fragment.binding.dsModeView.setVisibility(View.VISIBLE);
                } else{
                    // The mode view is hidden with INVISIBLE, which keeps its layout space
                    // reserved.
                    fragment.binding.dsModeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
