/*
 * Implements MusicProgressManage's play-state callbacks for one musicId. startPlay looks up the
 * stored record and plays its localAudioUrl, with the fragment as callback; if there is no record,
 * it only ends the loading state. onPlayFail ends loading and shows a toast on the UI thread of
 * the current activity.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;

import app.AppContextHolder;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

public final class PlayAudioCallback implements MusicProgressManage.PlayStateListener {
    public final int musicId;
    public final AudioRecordUtils audioUtils;
    public final HistoryFragment fragment;

    public PlayAudioCallback(HistoryFragment fragment, int musicId, AudioRecordUtils audioUtils) {
        this.fragment = fragment;
        this.musicId = musicId;
        this.audioUtils = audioUtils;
    }

    @Override
    public void startPlay() {
        //db 中不存在当前音频时直接结束加载状态
        AiMusicListEntity existedEntity = MusicProgressManage.getMusicEntity(musicId);
        if (existedEntity == null) {
            fragment.viewModel.setLoading(false);
            return;
        }
        audioUtils.playAudioFromPath(musicId, existedEntity.localAudioUrl, fragment);
    }

    @Override
    public void onPlayFail() {
        fragment.viewModel.setLoading(false);
        // The toast is posted through runOnUiThread of whichever activity is current.
        Activity top = AppContextHolder.getCurrentActivity();
        top.runOnUiThread(() -> androidx.appcompat.widget.AppInit.showToast("播放失败，请切换网络后重试", 0));
    }
}
