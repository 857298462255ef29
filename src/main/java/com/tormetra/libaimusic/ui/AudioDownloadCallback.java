/*
 * Once a track's audio has downloaded, saves the local path on its stored entity through the
 * owning DetailObserver's DAO and plays that entity in the activity's control widget; if the
 * entity is not found, it does nothing.
 */
package com.tormetra.libaimusic.ui;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

public final class AudioDownloadCallback implements FileUtils.FileCallback {
    public final AiMusicPlayActivity.DetailObserver owner;
    public final int musicId;

    public AudioDownloadCallback(AiMusicPlayActivity.DetailObserver owner, int musicId) {
        this.owner = owner;
        this.musicId = musicId;
    }

    @Override
    public final void onFinished(String path) {

        AiMusicListEntity entity = MusicProgressManage.getById(musicId);
        if (entity != null) {
            entity.localAudioUrl = path;
            owner.musicDao.update(entity);
            owner.activity.controlWidget.playMusicEntity(entity);
        }
    }
}
