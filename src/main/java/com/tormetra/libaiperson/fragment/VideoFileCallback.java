package com.tormetra.libaiperson.fragment;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiperson.manager.VideoTaskManager;

import app.ai.model.EditPageAction;

/**
 * The cover of a retried digital-human task is in place (or could not be copied, an empty path):
 * the history list is loaded again so the retried task shows with its new id.
 */
public final class VideoFileCallback implements FileUtils.FileCallback, VideoTaskManager.DownloadCallback {
    public final DallaVoHistoryFragment fragment;

    public VideoFileCallback(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished(String path) {
        fragment.fragmentActivity.runOnUiThread(() -> fragment.handleAction(EditPageAction.Refresh));
    }

    @Override
    public final void onResult(String path) {
        onFinished(path);
    }
}
