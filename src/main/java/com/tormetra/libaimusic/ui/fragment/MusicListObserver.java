/*
 * Handles each JSON response of the music list request for HistoryFragment. It unwraps param and
 * is_refresh, parses param into MusicHistoryEntity, and on an empty, unparsable or non-1 code
 * response only reports the failure. A good response sets noMoreData and replaces or appends the
 * adapter's rows. It then syncs local greenDAO records still in status 0 with the server's task
 * states. Finally it starts polling the first item that is still generating.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.EditPageAction;
import music.MusicHistoryAdapter;

import org.greenrobot.greendao.AbstractDao;

/**
 * 当前人的音频文件，用之前先要拥有的是音乐列表信息，然后就进行相关的处理，同时更新生成音频数据的进度
 */
public final class MusicListObserver implements Observer {
    public final HistoryFragment fragment;

    public MusicListObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Cleared before any check, so every response, even a failed one, lets the scroll listener
        // request another page.
        fragment.isLoading = false;
        String jsonStr = (String) o;
        // A null or empty payload only shows a toast and leaves the list as it was.
        if (TextUtils.isEmpty(jsonStr)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The response wraps the list JSON under param and the refresh flag under is_refresh.
        JsonObjectWrapper jsonObj = JsonParser.parse(jsonStr);
        // param 中是音乐列表的返回数据
        String param = jsonObj.getString("param");
        int isRefresh = jsonObj.getInt("is_refresh");
        MusicHistoryEntity entity = (MusicHistoryEntity) android.support.v4.media.FormBodyHelper.parseJson(MusicHistoryEntity.class, param);
        // When param does not parse into an entity, DelAllBack is sent to the view model and a
        // toast is shown.
        if (entity == null) {
            fragment.viewModel.setTaskListResult(EditPageAction.DelAllBack);
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }

        int requestCode = entity.getCode();
        // Any code other than 1 counts as a failure: DelAllBack goes through handleEditAction, the
        // server message is shown if present, and the code is reported.
        if (requestCode != 1) {
            fragment.handleEditAction(EditPageAction.DelAllBack);
            String msg = entity.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            UserManage.reportRequestErrorDetail("initMusicData", msg, "&code=" + entity.getCode());
            return;
        }
        // noMoreData is the inverse of isNext(), so the last page stops the fragment's scroll
        // paging.
        List<MusicHistoryEntity.ResultBean.MusicListBean> musicList = entity.getResult().getMusicList();
        //没有更多数据了
        fragment.noMoreData = !entity.getResult().isNext();
        //音频列表界面会出现 空 和 非空两种状态
        boolean isEmpty = entity.getResult().getMusicList().size() == 0;
        // A non-empty page shows the list and hides the empty hint. An is_refresh of 1 replaces
        // the adapter's items; any other value appends, so a page with items 21 to 40 follows the
        // first 20.
        if (!isEmpty) {
            ((LinearLayout) fragment.binding.titleText).setVisibility(View.GONE);
            ((RecyclerView) fragment.binding.secondImage).setVisibility(View.VISIBLE);
            if (isRefresh == 1) {//首次加载和刷新列表都会走这
                fragment.adapter.setItems(musicList);
                fragment.adapter.notifyDataChanged();
            } else {
                MusicHistoryAdapter adapter = fragment.adapter;
                if (musicList != null && !musicList.isEmpty()) {
                    adapter.items.addAll(musicList);
                    adapter.refreshAll();
                }
            }
            //从数据库中获取处于生成中的音频文件，和服务端返回的列表进行匹配
            List<MusicHistoryEntity.ResultBean.MusicListBean> serverMusicList = entity.getResult().getMusicList();
            MusicProgressManage.ScheduleListener listener = MusicProgressManage.scheduleListener;
            // The greenDAO session is created on first use from a writable database; the same
            // check is repeated before each update below.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
            }
            // Only local records with status 0 are matched against the server page.
            List<AiMusicListEntity> all = DaoMigrationHelper.daoSession.aiMusicListEntityDao.loadAll();
            List<AiMusicListEntity> startedAiMusicListEntity = new ArrayList<>();
            for (AiMusicListEntity entityP : all) {
                if (entityP.status == 0) { //处于生成中的状态
                    startedAiMusicListEntity.add(entityP);
                }
            }
            //用服务端的任务状态更新本地记录，任务完成时同步音频信息
            if (startedAiMusicListEntity.size() > 0) {
                // Matching compares the local music_id with the server item's id; each server item
                // updates at most the first matching record.
                for (MusicHistoryEntity.ResultBean.MusicListBean net : serverMusicList) {
                    int id = net.getId();
                    AiMusicListEntity matched = null;
                    for (AiMusicListEntity local : startedAiMusicListEntity) {
                        if (local.music_id == id) {
                            matched = local;
                            break;
                        }
                    }
                    if (matched != null) {
                        //服务端任务状态
                        if (net.taskStatus > 100) {
                            if (DaoMigrationHelper.daoSession == null) {
                                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                            }
                            AbstractDao dao = DaoMigrationHelper.daoSession.aiMusicListEntityDao;
                            // Above 100, the record takes the server's status, task status,
                            // failure fields and URLs, and is then written back.
                            matched.status = net.getStatus();
                            matched.taskStatus = net.taskStatus;
                            matched.failReason = net.failReason;
                            matched.canRetry = net.canRetry;
                            matched.audioUrl = net.getAudioUrl();
                            matched.coverUrl = net.getCoverUrl();
                            dao.update(matched);
                        }
                        // At exactly 100 the duration, name, tags and size are copied as well, and
                        // the record is saved and handed to MusicProgressManage for tracking and
                        // refresh. Values below 100 leave the record unchanged: for a local record
                        // with music_id 42 and a server taskStatus of 50, nothing is written.
                        if (net.taskStatus == 100) {
                            if (DaoMigrationHelper.daoSession == null) {
                                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                            }
                            AbstractDao dao = DaoMigrationHelper.daoSession.aiMusicListEntityDao;
                            matched.status = net.getStatus();
                            matched.taskStatus = net.taskStatus;
                            matched.failReason = net.failReason;
                            matched.canRetry = net.canRetry;
                            matched.audioUrl = net.getAudioUrl();
                            matched.coverUrl = net.getCoverUrl();
                            matched.musicSecDuration = net.getDuration();
                            matched.musicName = net.getTitle();
                            matched.musicDesc = net.getTags();
                            matched.audioSize = net.audioSize;
                            dao.update(matched);
                            MusicProgressManage.startTracking(matched, null);
                            MusicProgressManage.refreshEntity(matched);
                        }
                    }
                }
            }

            // Only the first item with taskStatus 0 or 50 is followed. Its taskId is saved in the
            // user bean, a MusicHistoryUpdater for this fragment becomes the progress listener,
            // and pollTask starts on that id.
            for (MusicHistoryEntity.ResultBean.MusicListBean task : musicList) {
                if (task.taskStatus == 0 || task.taskStatus == 50) {
                    String taskId = task.getTaskId();
                    UserManage.getUserBean().making_music_taskId = taskId;
                    UserManage.saveUserBean();
                    MusicProgressManage.scheduleListener = new MusicHistoryUpdater(fragment);
                    MusicProgressManage.pollTask(taskId);
                    break;
                }
            }
        } else if (isRefresh == 1) {
            // An empty refresh hides the list and shows the empty hint; an empty later page
            // keeps the items already loaded.
            fragment.handleEditAction(EditPageAction.DelAllBack);
            ((RecyclerView) fragment.binding.secondImage).setVisibility(View.GONE);
            ((LinearLayout) fragment.binding.titleText).setVisibility(View.VISIBLE);
        }
    }
}
