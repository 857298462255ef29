/*
 * When run, rebuilds the inspiration adapter's items from the single-image fragment's loaded
 * config result. Attribution videos come first, then gameplay videos whose gameplay id was not
 * already taken, then the one-reference videos as they are. Each of the three lists may be null
 * and is then skipped. Attribution and gameplay videos whose imgToVideoType is 0 are left out.
 */
package com.tormetra.libimgvideo.ui.fragment;

import adapter.BaseRecyclerAdapter;

import com.tormetra.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.ArrayList;
import java.util.List;

public final class InspirationListBuilder implements Runnable {
    public final AiImgVideoSingleFragment owner;

    public InspirationListBuilder(AiImgVideoSingleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseRecyclerAdapter adapter = owner.inspirationAdapter;
        List<InspirationListDTO> dataSet = new ArrayList<>();
        // gameplay ids already taken from the attribution videos
        List<Integer> attributionIds = new ArrayList<>();
        List<GamePlayVideoEntity> attributionVideos = owner.configResult.attributionVideos;
        if (attributionVideos != null) {
            for (GamePlayVideoEntity entity : attributionVideos) {
                // Every attribution video with a nonzero type is kept, even if its gameplay id
                // repeats an earlier one.
                if (entity.imgToVideoType != 0) {
                    attributionIds.add(Integer.valueOf(entity.gameplayId));
                    dataSet.add(new InspirationListDTO(entity));
                }
            }
        }
        List<GamePlayVideoEntity> gameplayVideos = owner.configResult.gameplayVideos;
        if (gameplayVideos != null) {
            for (GamePlayVideoEntity entity : gameplayVideos) {
                // Only ids taken from attribution videos block a gameplay video, so two gameplay
                // videos that share an id both stay.
                if (entity.imgToVideoType != 0 && !attributionIds.contains(entity.gameplayId)) {
                    dataSet.add(new InspirationListDTO(entity));
                }
            }
        }
        List<InspirationListDTO> oneReferenceVideos = owner.configResult.oneReferenceVideos;
        if (oneReferenceVideos != null) {
            dataSet.addAll(oneReferenceVideos);
        }
        // The item list is replaced as a whole before the change notice, so the adapter shows
        // exactly this order.
        adapter.items = dataSet;
        owner.inspirationAdapter.notifyDataChanged();
    }
}
