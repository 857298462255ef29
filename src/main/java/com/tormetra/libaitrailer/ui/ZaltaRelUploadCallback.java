/*
 * Keeps the upload list in step with a dance work's checked state when its video has downloaded: a
 * checked work is added under its task id, and an unchecked one is removed by path. Unlike the
 * sing variant it posts nothing to the UI thread and runs on whichever thread calls onDownloaded.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import zaltarel.ZaltaRelManager;
import upload.UploadVideoList;

//视频就绪后更新上传列表
public final class ZaltaRelUploadCallback implements ZaltaRelManager.DownloadCallback {
    public final MelteFenListFragment fragment;
    public final ZaltaRelHistoryEntity entity;
    public final UploadVideoList callback;
    public final int position;

    public ZaltaRelUploadCallback(MelteFenListFragment fragment, ZaltaRelHistoryEntity entity, UploadVideoList callback, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override  // ZaltaRelManager$DownloadCallback
    public void onDownloaded(String path) {
        if(this.entity.checked) {
            //返回true表示视频过大
            if(this.callback.addVideo(this.entity.taskId, path)) {
                Toast.makeText(this.fragment.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                // position must still index this work in adapter.items, since the item is reached
                // by position rather than through entity.
                this.fragment.adapter.items.get(this.position).checked = false;
                this.fragment.adapter.refreshItem(this.position);
            }
        }
        else {
            this.callback.removeVideo(path);
        }

        this.callback.refresh();
        this.fragment.adapter.notifyDataChanged();
    }
}
