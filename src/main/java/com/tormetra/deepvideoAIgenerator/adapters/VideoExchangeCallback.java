package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.FileUtils;

/**
 * The swapped video of a finished exchange was saved locally (an empty path: the download
 * failed). The row keeps the local path, in memory and in the database, and is redrawn.
 */
public final class VideoExchangeCallback implements FileUtils.FileCallback {
    public final VideoExchangeAdapter adapter;
    public final VideoExchangeDBEntity entity;
    public final int position;

    public VideoExchangeCallback(VideoExchangeAdapter adapter, VideoExchangeDBEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onFinished(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        entity.exchangeVideoPath = filePath;
        DaoMigrationHelper.getDaoSession().videoExchangeDao.update(entity);
        adapter.refreshItem(position);
    }
}
