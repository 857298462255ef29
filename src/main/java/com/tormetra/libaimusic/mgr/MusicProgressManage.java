package com.tormetra.libaimusic.mgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.libaimusic.entities.MusicScheduleResult;

import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.greendao.AbstractDao;

/**
 * Keeps the local record (AiMusicListEntity rows) of the AI music tasks: saves the tasks a script
 * report started, polls their schedule until the server has finished them, stores the finished
 * audio and cover files, and fetches the audio of a track that is about to be played.
 */
public final class MusicProgressManage {

    /** Task status while the server is still generating; 100 is done, above 100 failed. */
    public static final int TASK_MAKING = 0;
    public static final int TASK_QUEUED = 50;
    public static final int TASK_SUCCESS = 100;

    /** Time between two schedule queries of a running task. */
    public static final long POLL_INTERVAL_MS = 5000L;

    /** Told about every schedule reply; the history page binds itself here while it shows. */
    public static ScheduleListener scheduleListener;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();
    private static String pollingTaskId;

    public interface ScheduleListener {
        void onScheduleUpdate(MusicScheduleResult scheduleResult, boolean updateSuccess);
    }

    /** Result of preparing a track for playing through startPlay. */
    public interface ProgressListener {
        void onPrepared();

        void onPlayError();
    }

    /** Result of fetching the audio of a stored track through downloadAudio. */
    public interface PlayStateListener {
        void startPlay();

        void onPlayFail();
    }

    /** Result of storing the cover of a track (see MusicCoverDownloadCallback). */
    public interface CoverLoadListener {
        void onCoverLoaded();

        void onCoverLoadFailed();
    }

    private MusicProgressManage() {
    }

    static AbstractDao<AiMusicListEntity, ?> musicDao() {
        // Opens the shared DAO session on first use if nothing has created it yet.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().getApplication()));
        }
        return DaoMigrationHelper.daoSession.aiMusicListEntityDao;
    }

    /** The stored row of one music id, or null when this device has none. */
    public static AiMusicListEntity getMusicById(int musicId) {
        for (AiMusicListEntity entity : musicDao().loadAll()) {
            if (entity.music_id == musicId) {
                return entity;
            }
        }
        return null;
    }

    public static AiMusicListEntity getById(int musicId) {
        return getMusicById(musicId);
    }

    public static AiMusicListEntity findMusicEntity(int musicId) {
        return getMusicById(musicId);
    }

    public static AiMusicListEntity getMusicEntity(int musicId) {
        return getMusicById(musicId);
    }

    public static AiMusicListEntity getEntity(int musicId) {
        return getMusicById(musicId);
    }

    /**
     * Fills a track row from the server fields. With a null entity a new row object is made (not
     * yet stored); an existing one is updated in place and returned.
     */
    public static AiMusicListEntity buildMusic(AiMusicListEntity entity, int id, int status, String audioUrl,
                                               String coverUrl, String title, String tags, int audioLikeOrDislike,
                                               int promptLikeOrDislike, int duration, String timbre, String musicGenre,
                                               String musicEmotions, String inspiration, String instrument,
                                               String rhythm, int absoluteMusic) {
        AiMusicListEntity music = entity == null ? new AiMusicListEntity() : entity;
        music.music_id = id;
        music.status = status;
        music.audioUrl = audioUrl;
        music.coverUrl = coverUrl;
        music.musicName = title;
        music.musicDesc = tags;
        music.musicLikeState = audioLikeOrDislike;
        music.songWordsLikeState = promptLikeOrDislike;
        music.musicSecDuration = duration;
        music.musicSelectSex = timbre;
        music.musicSelectTypeName = musicGenre;
        music.musicSelectEmotionName = musicEmotions;
        music.musicInspiration = inspiration;
        music.musicSelectInstrumentsName = instrument;
        music.musicSelectRhythmName = rhythm;
        music.isAbsoluteMusic = absoluteMusic == 1;
        return music;
    }

    public static AiMusicListEntity createEntity(AiMusicListEntity entity, int id, int status, String audioUrl,
                                                 String coverUrl, String title, String tags, int audioLikeOrDislike,
                                                 int promptLikeOrDislike, int duration, String timbre, String musicGenre,
                                                 String musicEmotions, String inspiration, String instrument,
                                                 String rhythm, int absoluteMusic) {
        return buildMusic(entity, id, status, audioUrl, coverUrl, title, tags, audioLikeOrDislike, promptLikeOrDislike,
                duration, timbre, musicGenre, musicEmotions, inspiration, instrument, rhythm, absoluteMusic);
    }

    public static AiMusicListEntity buildEntity(AiMusicListEntity entity, int id, int status, String audioUrl,
                                                String coverUrl, String title, String tags, int audioLikeOrDislike,
                                                int promptLikeOrDislike, int duration, String timbre, String musicGenre,
                                                String musicEmotions, String inspiration, String instrument,
                                                String rhythm, int absoluteMusic) {
        return buildMusic(entity, id, status, audioUrl, coverUrl, title, tags, audioLikeOrDislike, promptLikeOrDislike,
                duration, timbre, musicGenre, musicEmotions, inspiration, instrument, rhythm, absoluteMusic);
    }

    /**
     * A name fit for a file and for showing: characters a file name cannot hold are dropped and
     * the ends trimmed; an id of 0 or more is appended as "_id" so two tracks of one title get two
     * files. Example: (12, "My/Song") gives "MySong_12", and (-1, " Song ") gives "Song".
     */
    public static String buildFileName(int id, String title) {
        String name = title == null ? "" : title.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "").trim();
        return id >= 0 ? name + "_" + id : name;
    }

    public static String formatMusicName(int id, String title) {
        return buildFileName(id, title);
    }

    /** The extension of the file an URL points at, without query; "mp3" when it has none. */
    public static String getFileExtension(String url) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String ext = AppDirUtils.getFileExtension(path.substring(path.lastIndexOf('/') + 1));
        return TextUtils.isEmpty(ext) ? "mp3" : ext;
    }

    /** Writes a changed row back. */
    public static void refreshEntity(AiMusicListEntity entity) {
        musicDao().update(entity);
    }

    /**
     * Stores a track that is new on this device; with downloadFiles its audio and cover are
     * fetched at once and the listener hears about the cover.
     */
    public static void notifyMusicUpdate(AiMusicListEntity music, boolean downloadFiles, CoverLoadListener listener) {
        musicDao().insert(music);
        if (downloadFiles) {
            startTracking(music, listener);
        }
    }

    /**
     * Saves one making row (status 0) per track the report started, remembers the task as the
     * user's music task in progress, and starts polling it. The texts are the choices the
     * track was made with.
     */
    public static void saveProgress(AiMusicScriptReportEntity response, String sex, String typeName, String emotionName,
                                    String instrumentsName, String rhythmName, String funcDesc, int musicType,
                                    String musicWords) {
        List<AiMusicScriptReportEntity.TaskListBean> tasks = response == null ? null : response.getTaskList();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        AbstractDao<AiMusicListEntity, ?> dao = musicDao();
        for (AiMusicScriptReportEntity.TaskListBean task : tasks) {
            AiMusicListEntity music = getMusicById(task.getId());
            boolean isNew = music == null;
            if (isNew) {
                music = new AiMusicListEntity();
            }
            music.music_id = task.getId();
            music.taskId = task.getTaskId();
            music.status = TASK_MAKING;
            music.musicSelectSex = sex;
            music.musicSelectTypeName = typeName;
            music.musicSelectEmotionName = emotionName;
            music.musicSelectInstrumentsName = instrumentsName;
            music.musicSelectRhythmName = rhythmName;
            music.funcDesc = funcDesc;
            music.musicType = musicType;
            music.musicWords = musicWords;
            if (isNew) {
                dao.insert(music);
            } else {
                dao.update(music);
            }
        }
        String taskId = tasks.get(0).getTaskId();
        UserManage.getUserBean().making_music_taskId = taskId;
        UserManage.saveUserBean();
        pollTask(taskId);
    }

    /** Picks up polling of the task still in progress when the app was last closed. */
    public static void resumeProgress(String taskId) {
        pollTask(taskId);
    }

    /**
     * Queries the schedule of one task, and again every POLL_INTERVAL_MS while any of its tracks
     * is still making. Only one task is polled at a time; a new task id replaces the old one.
     */
    public static void pollTask(final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        pollingTaskId = taskId;
        FormBody body = new FormBody.Builder().add("taskId", taskId).build();
        DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.QUERY_MUSIC_SCHEDULE, body, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                onSchedule(taskId, data);
            }

            @Override
            public void onFailed(String msg) {
                scheduleNextPoll(taskId);
            }
        });
    }

    private static void scheduleNextPoll(final String taskId) {
        handler.postDelayed(() -> {
            // A newer task took over in the meantime.
            if (taskId.equals(pollingTaskId)) {
                pollTask(taskId);
            }
        }, POLL_INTERVAL_MS);
    }

    static void onSchedule(String taskId, String data) {
        HttpResult<List<MusicScheduleResult>> reply = null;
        try {
            reply = gson.fromJson(data, new TypeToken<HttpResult<List<MusicScheduleResult>>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (reply == null || reply.code != 1 || reply.result == null) {
            scheduleNextPoll(taskId);
            return;
        }
        boolean running = false;
        for (MusicScheduleResult result : reply.result) {
            boolean making = result.taskStatus == TASK_MAKING || result.taskStatus == TASK_QUEUED;
            running |= making;
            boolean updateSuccess = false;
            if (!making) {
                AiMusicListEntity music = getMusicById(result.id);
                boolean isNew = music == null;
                music = buildMusic(music, result.id, result.status, result.audioUrl, result.coverUrl, result.title,
                        result.tags, result.audioLikeOrDislike, result.promptLikeOrDislike, result.duration,
                        result.timbre, result.musicGenre, result.musicEmotions, result.inspiration,
                        result.instrument, result.rhythm, result.absoluteMusic);
                music.taskId = result.taskId;
                music.taskStatus = result.taskStatus;
                music.failReason = result.failReason;
                music.canRetry = result.canRetry;
                if (TextUtils.isEmpty(music.musicWords)) {
                    music.musicWords = result.prompt;
                }
                if (isNew) {
                    musicDao().insert(music);
                } else {
                    musicDao().update(music);
                }
                updateSuccess = result.taskStatus == TASK_SUCCESS;
                if (updateSuccess) {
                    startTracking(music, null);
                }
            }
            if (scheduleListener != null) {
                scheduleListener.onScheduleUpdate(result, updateSuccess);
            }
        }
        if (running) {
            scheduleNextPoll(taskId);
        } else if (taskId.equals(UserManage.getUserBean().making_music_taskId)) {
            // Every track of the task has ended, so nothing is left to resume on the next start.
            UserManage.getUserBean().making_music_taskId = "";
            UserManage.saveUserBean();
            pollingTaskId = null;
        }
    }

    /** Stores the cover and the audio of a finished track in the app's ai_music folder. */
    public static void startTracking(final AiMusicListEntity music, final CoverLoadListener listener) {
        String dir = AppDirUtils.getAppFilesDir(ActivityTracker.getInstance().getApplication(), "ai_music");
        if (!TextUtils.isEmpty(music.coverUrl)) {
            final MusicCoverDownloadCallback coverCallback = new MusicCoverDownloadCallback(music);
            AppDirUtils.fetchFileAsync(music.coverUrl, dir, path -> {
                if (TextUtils.isEmpty(path)) {
                    if (listener != null) {
                        listener.onCoverLoadFailed();
                    }
                } else {
                    coverCallback.onFinished(path);
                    if (listener != null) {
                        listener.onCoverLoaded();
                    }
                }
            });
        }
        downloadAudio(music, null);
    }

    /**
     * Fetches the audio of a stored track, records the local file on its row and tells the
     * listener (if any) whether it can be played.
     */
    public static void downloadAudio(final AiMusicListEntity music, final PlayStateListener listener) {
        if (TextUtils.isEmpty(music.audioUrl)) {
            if (listener != null) {
                listener.onPlayFail();
            }
            return;
        }
        String dir = AppDirUtils.getAppFilesDir(ActivityTracker.getInstance().getApplication(), "ai_music");
        AppDirUtils.fetchFileAsync(music.audioUrl, dir, path -> {
            if (TextUtils.isEmpty(path)) {
                if (listener != null) {
                    listener.onPlayFail();
                }
                return;
            }
            AiMusicListEntity stored = getMusicById(music.music_id);
            AiMusicListEntity target = stored == null ? music : stored;
            target.localAudioUrl = path;
            target.audioIsLoad = true;
            if (stored != null) {
                musicDao().update(target);
            }
            if (listener != null) {
                listener.startPlay();
            }
        });
    }

    /**
     * Makes a track playable from this device: the row is stored (when store is true and it is
     * new) and its audio fetched; the listener then hears onPrepared or onPlayError.
     */
    public static void startPlay(final AiMusicListEntity music, boolean store, final ProgressListener listener) {
        if (store && getMusicById(music.music_id) == null) {
            musicDao().insert(music);
        }
        downloadAudio(music, new PlayStateListener() {
            @Override
            public void startPlay() {
                if (listener != null) {
                    listener.onPrepared();
                }
            }

            @Override
            public void onPlayFail() {
                if (listener != null) {
                    listener.onPlayError();
                }
            }
        });
    }
}
