/*
 * Builds its view in code, with no layout file: one ImageView that fills the page and fits the
 * whole picture inside it. The row is read on the calling thread from the shared static DAO
 * session, which this page opens itself when nothing has opened it yet.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.os.Bundle;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.ImageLoader;

import java.io.File;

/**
 * One page of the picture detail pager (AiPicDetailActivity): the drawn picture whose row id comes
 * as "KEY_BORN_PIC_ID", shown from its local file, or from its url when the file is not there.
 */
public final class PicDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView pictureView = new ImageView(inflater.getContext());
        pictureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without arguments, or without the key, the id is 0. Whenever the load below gives null,
        // the page returns an empty ImageView.
        long picId = getArguments() == null ? 0 : getArguments().getLong("KEY_BORN_PIC_ID", 0);
        // The session is a static field shared by all code using DaoMigrationHelper. It is built
        // here from the application's writable database only when still null, and later pages
        // reuse it.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AiPicDbDataEntity entity = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.load(picId);
        if (entity != null) {
            // The file wins only when its path is non-empty and the file exists. A stored path
            // whose file was deleted falls back to picUrl.
            Object picture = !TextUtils.isEmpty(entity.picFilePath) && new File(entity.picFilePath).exists()
                    ? entity.picFilePath : entity.picUrl;
            ImageLoader.loadImage(inflater.getContext(), pictureView, picture, true);
        }
        return pictureView;
    }
}
