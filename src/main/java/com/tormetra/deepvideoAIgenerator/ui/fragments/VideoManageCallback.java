/*
 * Holds a MivoViaHistoryFragment as a VideoManage EmptyCallback and adds no behavior of its own.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.manage.VideoManage;

public final class VideoManageCallback implements VideoManage.EmptyCallback {
    public final MivoViaHistoryFragment fragment;

    public VideoManageCallback(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
