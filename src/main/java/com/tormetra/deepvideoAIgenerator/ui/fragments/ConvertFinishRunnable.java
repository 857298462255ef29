/*
 * Finishes a conversion on the video list screen. It hides the title bar, closes the progress
 * bar's popup if it is showing, and marks the selected video as downloaded in the adapter. It then
 * reloads the list from page 1 and shows the edit button again.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;
import app.ai.model.EditPageAction;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

public final class ConvertFinishRunnable implements Runnable {
    public final VideoListFragment fragment;

    public ConvertFinishRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.binding.clTitle.setVisibility(View.GONE);
        QuateTorConvertProgressBar progressBar = (QuateTorConvertProgressBar) this.fragment.binding.convertProgressBar;
        BasePopupWindow popup = progressBar.progressWindow;
        // The popup may be absent or already closed, so it is dismissed only when it exists and is
        // showing.
        if (popup != null && popup.isShowing()) {
            progressBar.progressWindow.dismiss();
        }
        VideoListFragment listFragment = this.fragment;
        listFragment.videoAdapter.setDownloadResult(listFragment.selectedEntity, true);
        this.fragment.videoViewModel.listTask(1, "");
        this.fragment.handleEditCommand(EditPageAction.ShowEditBtn);
    }
}
