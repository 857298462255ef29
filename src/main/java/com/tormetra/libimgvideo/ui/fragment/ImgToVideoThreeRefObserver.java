/*
 * Builds the triple-reference inspiration list from the image-to-video configuration response. It
 * keeps each gameplay video of type 3 once per gameplayId, wraps it as an InspirationListDTO, and
 * appends the config's threeReferenceVideos after them. The combined list then replaces the items
 * of the fragment's lingganAdapter. The parsed config is stored on the fragment before the list is
 * built.
 */
package com.tormetra.libimgvideo.ui.fragment;

import adapter.BaseRecyclerAdapter;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;

import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ImgToVideoThreeRefObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoTripleFragment owner;

    public ImgToVideoThreeRefObserver(AiImgVideoTripleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoTripleFragment fragment = this.owner;
        int i = AiImgVideoTripleFragment.DEFAULT_INDEX;

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(str);
            // A failure code leaves the adapter and videoConfig untouched. The message is reported
            // and toasted only when non-empty.
            if (jsonObjectWrapper.getInteger("code").intValue() != 1) {
                String string2 = jsonObjectWrapper.getString("msg");
                if (!TextUtils.isEmpty(string2)) {
                    UserManage.reportRequestError("imgtovideoconfig", string2);
                    Toast.makeText(fragment.fragmentActivity, string2, Toast.LENGTH_SHORT).show();
                }
            } else {
                fragment.videoConfig = (ImgToVideoConfigResultV4Entity) android.support.v4.media.FormBodyHelper.parseJson(
                        ImgToVideoConfigResultV4Entity.class, jsonObjectWrapper.getString("result"));
                BaseRecyclerAdapter baseRecyclerAdapter = fragment.lingganAdapter;
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // If the result fails to parse, videoConfig is null, both sources are skipped, and
                // the adapter is cleared to an empty list.
                List<GamePlayVideoEntity> gameplayVideos = fragment.videoConfig != null ? fragment.videoConfig.gameplayVideos : null;
                if (gameplayVideos != null) {
                    for (GamePlayVideoEntity gamePlayVideoEntity : gameplayVideos) {
                        // Only entries whose imgToVideoType is 3 belong to this list. The
                        // two-reference observer picks type 2 from the same field.
                        if (gamePlayVideoEntity.imgToVideoType == 3) {
                            // Duplicates are detected with a linear contains on the id list, so
                            // the first entry for each gameplayId wins. For example, ids 7, 7, 9
                            // yield two items, for 7 and 9.
                            if (!arrayList2.contains(gamePlayVideoEntity.gameplayId)) {
                                InspirationListDTO inspirationListDTO = new InspirationListDTO(gamePlayVideoEntity);
                                arrayList.add(inspirationListDTO);
                                arrayList2.add(gamePlayVideoEntity.gameplayId);
                            }
                        }
                    }
                }
                List<InspirationListDTO> threeReferenceVideos = fragment.videoConfig != null ? fragment.videoConfig.threeReferenceVideos : null;
                if (threeReferenceVideos != null) {
                    // Reference videos are appended after the gameplay items without any id check,
                    // so they always come last and may repeat a gameplay entry.
                    arrayList.addAll(threeReferenceVideos);
                }
                // The adapter's items are replaced, not merged, so each response fully overwrites
                // the previous list.
                baseRecyclerAdapter.items = arrayList;
                fragment.lingganAdapter.notifyDataChanged();
                // Scrolling happens only when a config was parsed, which avoids scrolling an
                // emptied list.
                if (fragment.videoConfig != null) {
                    fragment.scrollRecyclerWhenReady();
                }
            }
        }
    }
}
