/*
 * Adapts a download listener to a single-string result callback. A finished download passes its
 * local path and a failure passes an empty string, so the receiver can detect failure by an empty
 * path. A null callback turns both events into no-ops.
 */
package com.tormetra.libaiperson.manager;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.libaiperson.fragment.VideoFileCallback;

public final class DownloadCallbackWrapper implements AppDirUtils.DownloadListener {
        public final VideoTaskManager.DownloadCallback callback;

        public DownloadCallbackWrapper(VideoFileCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished(String path) {
            if (callback != null) {
                callback.onResult(path);
            }
        }

        @Override
        public void onFailed(String path, FileDownParam param) {
            if (callback != null) {
                callback.onResult("");
            }
        }
    }
