/*
 * Turns a history-item click into a display in the history fragment, so the fragment's
 * fragmentActivity and adapter fields must already be set when a click arrives. The AppInit call
 * runs on the calling thread before showItem. runOnUiThread runs showItem at once if the caller is
 * already on the UI thread; otherwise showItem is queued and runs after this method returns.
 */
package com.tormetra.libimgvideo.ui;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.utils.AppInit;

import model.AiFileType;
import callbacks.VideoTaskPoller.TaskStateListener;

/**
 * 历史条目回调：记录功能类型后，在UI线程中把条目交给历史页的适配器。
 */
public final class AiImgVideoHistoryClickListener implements TaskStateListener {

    public final AiImgVideoHistoryFragment fragment;

    public AiImgVideoHistoryClickListener(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 处理历史条目。
     *
     * <p>先以 AI_IMG_VIDEO 的 id 调用 AppInit，再通过 runOnUiThread 在主线程中交给适配器显示。</p>
     *
     * @param item 历史条目
     */
    public void onHistoryItemClick(final AiImgVideoHistoryEntity.ListDTO item) {
        AppInit.setHistoryTaskFinishLastFunction(AiFileType.AI_IMG_VIDEO.id);
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.showItem(item);
            }
        });
    }
}
