/*
 * Confirm handler for the delete-reminder popup on the history pager. At confirm time it finds the
 * fragment on the current page and calls the view model delete method that matches its type,
 * passing EditPageAction.ClickDelBtn in every case. A page whose fragment matches none of the
 * listed types falls back to the history refresher's shared remind callback.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.ai.model.EditPageAction;

import adapter.BaseFragment;

import common.RemindCallback;

import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.libaihistory.ui.fragments.AiHistoryFragment;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;
import com.tormetra.libaiperson.fragment.DallaVoHistoryFragment;
import com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment;
import com.tormetra.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.tormetra.libaippt.ui.fragment.ElvoLiaHistoryFragment;
import com.tormetra.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class HistoryDeleteClickListener implements PopDeleteRemind.OnConfirmListener {
    /**
     * Supplies pagerAdapter, currentPage and viewModel, which are read afresh on every confirm
     * rather than cached.
     */
    public final QuateTorHistoryPagerActivity hostActivity;

    public HistoryDeleteClickListener(QuateTorHistoryPagerActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public final void onConfirm() {
        QuateTorHistoryPagerActivity activity = hostActivity;
        // The page is looked up when the user confirms, so it reflects currentPage at that moment,
        // not when the popup opened.
        BaseFragment currentFragment = activity.pagerAdapter.getPageAt(activity.currentPage);
        // The checks run in order and the first match wins, so if one listed fragment type extends
        // another, the subclass has to be tested first.
        if (currentFragment instanceof MivoViaHistoryFragment) {
            hostActivity.viewModel.deleteVideoHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof VideoListFragment) {
            hostActivity.viewModel.deleteVideoList(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof HistoryFragment) {
            hostActivity.viewModel.deleteMusicHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof ZaltaRelHistoryFragment) {
            hostActivity.viewModel.deleteZaltaRelHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof DallaVoHistoryFragment) {
            hostActivity.viewModel.deletePersonHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof CalnoVikHistoryFragment) {
            hostActivity.viewModel.deletePicSingHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof AiPicMosaicHistoryFragment) {
            hostActivity.viewModel.deleteMosaicHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof TrailerHistoryFragment) {
            hostActivity.viewModel.deleteTrailerHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof AiHistoryFragment) {
            hostActivity.viewModel.deleteAiHistory(EditPageAction.ClickDelBtn);
        } else if (currentFragment instanceof ElvoLiaHistoryFragment) {
            hostActivity.viewModel.deletePptHistory(EditPageAction.ClickDelBtn);
        } else {
            // Any other page, including a null fragment, lands here; the singleton's callback may
            // be unset, hence the null check.
            RemindCallback remindCallback = QuateTorHistoryRefresher.getInstance().remindCallback;
            if (remindCallback != null) {
                remindCallback.notifyRemind();
            }
        }
    }
}
