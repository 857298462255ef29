/*
 * Handles the server reply to a delete request on the history list. When the JSON code is 1, the
 * checked rows are removed from both the local music table and the adapter, and the fragment is
 * told which edit-mode exit to take. The greenDAO session is opened on first need and kept in
 * DaoMigrationHelper, where other code shares it. Whether every row was deleted decides the
 * removal path and, together with noMoreData, whether the empty view is shown.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import music.MusicHistoryAdapter;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.EditPageAction;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class DeleteHistoryObserver implements Observer {
    public final HistoryFragment historyFragment;

    public DeleteHistoryObserver(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public final void onChanged(Object o) {
        String deleteData = (String) o;
        boolean delAll = false;
        JsonObjectWrapper historyWrapper = JsonParser.parse(deleteData);
        // Any code other than 1 leaves both the list and the database untouched.
        int code = historyWrapper.getInt("code");
        if (code == 1) {
            MusicHistoryAdapter adapter = historyFragment.adapter;
            // Opens a writable database on the application context the first time a session is
            // needed; later calls reuse the stored session.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                        android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            AbstractDao musicListEntityDao = DaoMigrationHelper.
                    daoSession.musicListEntityDao;
            List<MusicHistoryEntity.ResultBean.MusicListBean> data = adapter.data;
            List<MusicHistoryEntity.ResultBean.MusicListBean> checkedMusic = new ArrayList<>();
            for (MusicHistoryEntity.ResultBean.MusicListBean bean : data) {
                if (bean.isChecked()) {
                    checkedMusic.add(bean);
                }
            }
            // Equal counts mean every row is checked; an empty list also counts as all checked,
            // since 0 equals 0.
            if (checkedMusic.size() == data.size()) {
                delAll = true;
            }
            if (delAll) {
                // When all rows go, each matching local record is deleted, then the list is
                // cleared and the adapter redrawn in one step instead of row by row.
                for (MusicHistoryEntity.ResultBean.MusicListBean bean : data) {
                    AiMusicListEntity music = MusicProgressManage.
                            getMusicById(bean.getId());
                    if (music != null) {
                        musicListEntityDao.delete(music);
                    }
                }
                data.clear();
                adapter.refresh();
            } else {
                for (MusicHistoryEntity.ResultBean.MusicListBean bean : checkedMusic) {
                    AiMusicListEntity music = MusicProgressManage.getMusicById(bean.getId());
                    if (music != null) {
                        musicListEntityDao.delete(music);
                    }
                    // The index is read before removal so the adapter gets the row's old position;
                    // a bean that is no longer in the list is skipped.
                    int index = data.indexOf(bean);
                    if (index >= 0) {
                        data.remove(bean);
                        adapter.removeAt(index);
                    }
                }
            }
            // The empty view appears only when everything was deleted and no further pages remain;
            // otherwise more rows may still load, so the item-delete exit is taken instead.
            if (delAll && historyFragment.noMoreData) {
                HistoryFragment fragment = historyFragment;
                fragment.handleEditAction(EditPageAction.DelAllBack);
                LinearLayout emptyLayout = (LinearLayout) fragment.binding.titleText;
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                HistoryFragment fragment = historyFragment;
                fragment.handleEditAction(EditPageAction.DelItemsBack);
            }
        }
    }
}
