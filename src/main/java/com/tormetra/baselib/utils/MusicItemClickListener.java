package com.tormetra.baselib.utils;

import android.view.View;

import com.tormetra.libimgvideo.entities.VideoMusicBean;

import java.util.List;

import adapter.BaseRecyclerAdapter;

/**
 * Click on a music row. kind names the list the row belongs to; kind 3 is a background-music row
 * of the image-to-video music picker: the tapped music becomes the selected one of its row list
 * (all others unselected and stopped) and a second tap on the selected music flips its playing
 * mark. The list is redrawn after the change.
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
        List<?> rows = adapter.items;
        for (Object row : rows) {
            VideoMusicBean.ResultBean.MusicListBean other = (VideoMusicBean.ResultBean.MusicListBean) row;
            if (other != music) {
                other.setSelectState(false);
                other.setPlaying(false);
            }
        }
        music.setSelectState(true);
        music.setPlaying(!wasSelected || !Boolean.TRUE.equals(music.getPlaying()));
        adapter.notifyDataChanged();
    }
}
