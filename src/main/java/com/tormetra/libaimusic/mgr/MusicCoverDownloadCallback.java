/*
 * Records a finished cover download on the stored music entry. On success it looks the entry up by
 * id, marks its cover as loaded with the local path, writes it through the music list DAO and then
 * notifies a cover listener if one is set. Failure only notifies that listener.
 */
package com.tormetra.libaimusic.mgr;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.AppDirUtils;

import org.greenrobot.greendao.AbstractDao;

public final class MusicCoverDownloadCallback implements AppDirUtils.DownloadListener {
    public final AiMusicListEntity musicEntity;
    public final MusicProgressManage.CoverLoadListener listener;

    public MusicCoverDownloadCallback(AiMusicListEntity musicEntity) {
        this.musicEntity = musicEntity;
        this.listener = null;
    }

    @Override
    public void onFinished(String path) {
        // Opens the writable database and its session on first use, so the DAO below is available.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AbstractDao entityDao = DaoMigrationHelper.daoSession.aiMusicListEntityDao;
        {
            // Reloads the entry by id instead of writing musicEntity, and skips the update when no
            // entry has that id.
            AiMusicListEntity entity = MusicProgressManage.getMusicById(musicEntity.music_id);
            if (entity != null) {
                entity.coverIsLoad = true;
                entity.localCoverUrl = path;
                entityDao.update(entity);
            }
        }
        if (listener != null) {
            listener.onCoverLoaded();
        }
    }

    @Override
    public void onFailed(String url, FileDownParam param) {
        if (listener != null) {
            listener.onCoverLoadFailed();
        }
    }
}
