package com.tormetra.libaimusic.mgr;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.widgets.LoadingPopView;

import java.io.File;

import app.AppLifecycleManager;
import app.ui.listeners.UiActionRunnable;

/**
 * Saves a generated track to the phone's public Music folder (the download / share button of the
 * music player), showing a loading view while the file is written.
 */
public final class MusicManager {

    private static MusicManager instance;

    /** Shown while a track is saved; created on first use by UiActionRunnable (action 5). */
    public LoadingPopView loadingView;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    private MusicManager() {
    }

    /**
     * Copies the stored audio of a track (or downloads it when it is not on the device yet) to
     * Music/quatetor under its title, e.g. "Song_12.mp3".
     */
    public void downLoadPlayMusic(int musicId) {
        final Activity activity = AppLifecycleManager.getCurrentActivity();
        AiMusicListEntity music = MusicProgressManage.getMusicById(musicId);
        if (music == null || (TextUtils.isEmpty(music.localAudioUrl) && TextUtils.isEmpty(music.audioUrl))) {
            Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.runOnUiThread(new UiActionRunnable(this, 5, activity));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "quatetor");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String source = TextUtils.isEmpty(music.localAudioUrl) ? music.audioUrl : music.localAudioUrl;
        String fileName = MusicProgressManage.buildFileName(musicId, music.musicName) + "."
                + MusicProgressManage.getFileExtension(source);
        AppDirUtils.FileCallback done = path -> activity.runOnUiThread(() -> {
            if (loadingView != null) {
                loadingView.dismiss();
            }
            Toast.makeText(activity, TextUtils.isEmpty(path) ? "下载失败，请稍后重试" : "已保存到 " + path,
                    Toast.LENGTH_SHORT).show();
        });
        if (!TextUtils.isEmpty(music.localAudioUrl) && new File(music.localAudioUrl).exists()) {
            AppDirUtils.copyFileInBackground(music.localAudioUrl, dir.getPath(), fileName, done);
        } else {
            AppDirUtils.downloadAsync(music.audioUrl, dir.getPath(), fileName, done);
        }
    }
}
