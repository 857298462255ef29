/*
 * Handles the server reply to a retry request from the history page. An empty reply shows a
 * network error toast. A reply with code 1 has its result.taskList parsed into retry entities,
 * each merged into the local music table through MusicProgressManage.buildMusic, and the first
 * page of the list is then reloaded. Any other code shows the server's msg when there is one.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.libaimusic.entities.MusicRetryBackEntity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;
import org.greenrobot.greendao.AbstractDao;
import converter.JsonConverter;

public final class MusicRetryObserver implements Observer {
    public final HistoryFragment historyFragment;

    public MusicRetryObserver(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public final void onChanged(Object o) {
        String musicRetryStatus = (String) o;
        HistoryFragment fragment = historyFragment;
        if (TextUtils.isEmpty(musicRetryStatus)) {
            Toast.makeText(fragment.fragmentActivity,
                    "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper historyWrapper = JsonParser.parse(musicRetryStatus);
            int code = historyWrapper.getInt("code");
            if (code == 1) {
                JsonObjectWrapper object = historyWrapper.getObject("result");
                String taskListContent = object.getString("taskList");

                JsonConverter converter = new JsonConverter();
                // The type token carries the generic list type to the converter so it can build a
                // list of MusicRetryBackEntity.
                Type type = new MusicRetryListTypeToken().getType();
                List<MusicRetryBackEntity> musicRetryBackEntityList =
                        (List<MusicRetryBackEntity>) converter.fromJson(taskListContent, type);
                // An empty task list changes nothing and skips the reload.
                if (musicRetryBackEntityList.size() != 0) {
                    // Uses the same lazy session setup as the delete path: opened once on the
                    // application context and then reused.
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                                android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    AbstractDao musicListEntityDao = DaoMigrationHelper.
                            daoSession.musicListEntityDao;
                    for (MusicRetryBackEntity entity : musicRetryBackEntityList) {
                        AiMusicListEntity musicEntity = MusicProgressManage.getMusicById(entity.id);
                        // The lookup result is captured before buildMusic, so the choice between
                        // notify and update rests on whether the id was already stored, not on the
                        // merged record.
                        boolean loop = (musicEntity == null);
                        AiMusicListEntity music = MusicProgressManage.buildMusic(
                                musicEntity, entity.id, entity.status, entity.audioUrl,
                                entity.coverUrl, entity.title, entity.tags,
                                entity.audioLikeOrDislike, entity.promptLikeOrDislike,
                                entity.duration, entity.timbre, entity.musicGenre,
                                entity.musicEmotions, entity.inspiration, entity.instrument,
                                entity.rhythm, entity.absoluteMusic);
                        if (loop) {
                            // Unknown ids go through notifyMusicUpdate with false and null, while
                            // known ids are written back with a direct DAO update.
                            MusicProgressManage.notifyMusicUpdate(music, false, null);
                        } else {
                            musicListEntityDao.update(music);
                        }
                    }
                    // Runs once per reply, after every entity is merged, and reloads from page 1
                    // with an empty second argument.
                    fragment.viewModel.loadMusicList(1, "");
                }
            } else {
                // For a code other than 1, msg is shown only when it is non-empty; otherwise the
                // reply is dropped silently.
                String message = historyWrapper.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
