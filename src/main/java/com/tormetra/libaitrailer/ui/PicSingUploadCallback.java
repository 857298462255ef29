/*
 * Syncs the upload list with a work's checked state once its video path is ready: a checked work
 * is added under its id, and an unchecked one is removed by path. All of this runs on the current
 * activity's UI thread, and both branches end by refreshing the upload list and the adapter.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import app.AppLifecycleManager;
import loader.VideoLoader;
import upload.UploadVideoList;

//视频就绪后在主线程更新上传列表
public final class PicSingUploadCallback implements VideoLoader.UploadResultListener {
    public final PicSingWorksFragment fragment;
    public final CalnoVikHistoryItemEntity entity;
    public final UploadVideoList callback;
    public final int position;

    public PicSingUploadCallback(PicSingWorksFragment fragment, CalnoVikHistoryItemEntity entity, UploadVideoList callback, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onUploadResult(String path) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(PicSingUploadCallback.this.entity.checked) {
                    //返回true表示视频过大
                    if(PicSingUploadCallback.this.callback.addVideo(String.valueOf(PicSingUploadCallback.this.entity.id), path)) {
                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PicSingUploadCallback.this.fragment.fragmentActivity, "该视频大于5MB，请选择其他视频上传", Toast.LENGTH_SHORT).show();
                                ((CalnoVikHistoryItemEntity) PicSingUploadCallback.this.fragment.adapter.items.get(PicSingUploadCallback.this.position)).checked = false;
                                PicSingUploadCallback.this.fragment.adapter.refreshItem(PicSingUploadCallback.this.position);
                            }
                        });
                    }
                }
                else {
                    PicSingUploadCallback.this.callback.removeVideo(path);
                }

                PicSingUploadCallback.this.callback.refresh();
                PicSingUploadCallback.this.fragment.adapter.notifyDataChanged();
            }
        });
    }
}
