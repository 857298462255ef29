/*
 * Handles a finished cover download for one track. If the entity exists, it stores the local path
 * on it through the DetailObserver's DAO. Either way, it then posts to the UI thread the same
 * UiDispatchTask that loadMusic uses for cached covers, even when nothing was saved.
 */
package com.tormetra.libaimusic.ui;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import app.boardchange.UiDispatchTask;

public final class CoverDownloadCallback implements FileUtils.FileCallback {
    public final AiMusicPlayActivity.DetailObserver owner;
    public final int musicId;

    public CoverDownloadCallback(AiMusicPlayActivity.DetailObserver owner, int musicId) {
        this.owner = owner;
        this.musicId = musicId;
    }

    @Override
    public final void onFinished(String finishPATH) {

        AiMusicListEntity entity = MusicProgressManage.getById(musicId);
        if (entity != null) {
            entity.localCoverUrl = finishPATH;
            owner.musicDao.update(entity);
        }
        owner.activity.runOnUiThread(new UiDispatchTask(owner.activity, 6, finishPATH));
    }
}
