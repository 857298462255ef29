package com.tormetra.baselib.utils;

import android.view.View;

import com.tormetra.libimgvideo.entities.VideoMusicBean;

import adapter.BaseRecyclerAdapter;
import app.tasks.ActionCallback;
import imgvideo.adapter.MusicAdapter;
import imgvideo.adapter.MusicGroupAdapter;

/**
 * Click on a music row. kind names the list the row belongs to; kind 3 is a background-music row
 * of the image-to-video music picker: the tapped music becomes the selected one of its row list
 * (all others unselected and stopped) and a second tap on the selected music flips its playing
 * mark. The lists are redrawn after the change.
 */
public final class MusicItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final int kind;
    public final Object item;

    public MusicItemClickListener(BaseRecyclerAdapter adapter, int kind, Object item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VideoMusicBean.ResultBean.MusicListBean music = (VideoMusicBean.ResultBean.MusicListBean) item;
        boolean wasSelected = Boolean.TRUE.equals(music.getSelectState());
        // The row list's listener is the group adapter's callback; the pick is kept there, where
        // the music popup's submit reads it, and the group adapter unselects every other group.
        MusicGroupAdapter groups = (MusicGroupAdapter) ((ActionCallback) ((MusicAdapter) adapter).listener).target;
        groups.selectedMusic = music;
        music.setPlaying(!wasSelected || !Boolean.TRUE.equals(music.getPlaying()));
        groups.selectMusic(music.getId(), groups.items);
    }
}
