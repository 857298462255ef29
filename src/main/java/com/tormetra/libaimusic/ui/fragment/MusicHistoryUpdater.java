/*
 * Schedule listener that keeps the history list in step with MusicProgressManage. On a successful
 * update it records AI music as the last finished function and reloads the first page. Whether or
 * not the update succeeded, it then patches the matching list row on the UI thread.
 */
package com.tormetra.libaimusic.ui.fragment;

import adapter.BaseRecyclerAdapter;
import app.ai.model.HomeTab;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.entities.MusicScheduleResult;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import java.util.List;

/**
 * 更新对应音乐状态
 **/
public final class MusicHistoryUpdater implements MusicProgressManage.ScheduleListener {

    public final HistoryFragment fragment;

    public MusicHistoryUpdater(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onScheduleUpdate(MusicScheduleResult scheduleResult, boolean updateSuccess) {
        if (updateSuccess) {
            ConfigPreferences.setHistoryTaskFinishLastFunction(HomeTab.AI_MUSIC.id);
            fragment.viewModel.loadMusicList(1, "");
        }
        // Runs for failed updates too, so the status, failure reason and retry flag from the
        // result still reach the row.
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseRecyclerAdapter adapter = fragment.adapter;
                List list = adapter.items;
                for (int i = 0; i < list.size(); i++) {
                    MusicHistoryEntity.ResultBean.MusicListBean bean = (MusicHistoryEntity.ResultBean.MusicListBean) list.get(i);
                    // Only the first row whose id equals the result id is changed; the loop stops
                    // after refreshing that single position.
                    if (bean.getId() == scheduleResult.id) {
                        // Audio, cover, title and tags come from the locally held entity, while
                        // the status fields come from the schedule result.
                        AiMusicListEntity entity = MusicProgressManage.findMusicEntity(scheduleResult.id);
                        bean.setStatus(scheduleResult.status);
                        bean.taskStatus = scheduleResult.taskStatus;
                        bean.failReason = scheduleResult.failReason;
                        bean.canRetry = scheduleResult.canRetry;
                        bean.setAudioUrl(entity.audioUrl);
                        bean.setCoverUrl(entity.coverUrl);
                        bean.setTitle(entity.musicName);
                        bean.setTags(entity.musicDesc);
                        adapter.refreshItem(i);
                        break;
                    }
                }
            }
        });
    }
}
