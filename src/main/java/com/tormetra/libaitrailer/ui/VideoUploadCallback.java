package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import adapter.BaseRecyclerAdapter;
import upload.UploadVideoList;

/**
 * Called when a history video's file path is ready, it syncs the upload list with the item's
 * checked state. A checked item is added to the list. A true return from addVideo is handled as a
 * rejection: a toast about the 5MB limit is shown and the item is unchecked. An unchecked item's
 * path is removed. Either way, the helper and the whole adapter are refreshed.
 */
public final class VideoUploadCallback implements VideoTaskManager.DownloadCallback {
    public final DallaVoHistoryItemEntity entity;
    public final int position;
    public final UploadVideoList helper;
    public final MelteFenBoardFragment owner;

    public VideoUploadCallback(MelteFenBoardFragment owner, DallaVoHistoryItemEntity entity, UploadVideoList helper, int position) {
        this.owner = owner;
        this.entity = entity;
        this.helper = helper;
        this.position = position;
    }

    @Override
    public final void onResult(String path) {
        if (this.entity.checked) {
            if (this.helper.addVideo(String.valueOf(this.entity.id), path)) {
                Toast.makeText(this.owner.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                BaseRecyclerAdapter baseRecyclerAdapter = this.owner.adapter;
                ((DallaVoHistoryItemEntity) baseRecyclerAdapter.items.get(this.position)).checked = false;
                baseRecyclerAdapter.refreshItem(this.position);
            }
        } else {
            this.helper.removeVideo(path);
        }
        this.helper.refresh();
        this.owner.adapter.notifyDataChanged();
    }
}
