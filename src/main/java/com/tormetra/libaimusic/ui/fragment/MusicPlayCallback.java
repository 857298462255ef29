/*
 * Progress listener for playing one history item. Once the audio is prepared, it looks the music
 * up by id and plays its local audio path, passing the history fragment along. On a play error it
 * clears the loading flag and shows a toast asking the user to switch network and retry.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;

import androidx.appcompat.widget.AppInit;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

public final class MusicPlayCallback implements MusicProgressManage.ProgressListener {
    public final HistoryFragment fragment;
    public final int musicId;
    public final AudioRecordUtils audioUtils;

    public MusicPlayCallback(HistoryFragment fragment, int musicId, AudioRecordUtils audioUtils) {
        this.fragment = fragment;
        this.musicId = musicId;
        this.audioUtils = audioUtils;
    }

    @Override
    public final void onPrepared() {
        HistoryFragment fragment = this.fragment;
        AiMusicListEntity music = MusicProgressManage.getMusicById(musicId);
        // Without a stored record there is no path to play, so only the loading flag is cleared.
        if (music == null) {
            fragment.viewModel.setLoading(false);
        } else {
            String path = music.localAudioUrl;
            int musicId = this.musicId;
            audioUtils.playAudioFromPath(musicId, path, fragment);
        }
    }

    @Override
    public final void onPlayError() {
        HistoryFragment fragment = this.fragment;
        fragment.viewModel.setLoading(false);
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        // The toast is posted to the UI thread of whichever activity is current, which need not be
        // the fragment's own.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppInit.showToast("播放失败，请切换网络后重试", 0);
            }
        });
    }
}
