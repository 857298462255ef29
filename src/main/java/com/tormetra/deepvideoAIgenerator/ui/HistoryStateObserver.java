/*
 * Reacts to edit actions coming from the history pager. The enable and disable actions toggle the
 * title text. The two delete-back actions end edit mode and tell the view model to cancel editing
 * for whichever fragment type is on the current page. ShowEditBtn only ends edit mode. The checks
 * are separate ifs but compare a single value with ==, so at most one block runs per event.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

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

import adapter.BaseFragment;
import app.ai.model.EditPageAction;

/**
 * A raw Observer. onChanged casts every value to EditPageAction, so it must only observe a source
 * of those values, or a ClassCastException follows.
 */
public final class HistoryStateObserver implements Observer {
    public final QuateTorHistoryPagerActivity activity;

    public HistoryStateObserver(QuateTorHistoryPagerActivity quateTorHistoryPagerActivity) {
        this.activity = quateTorHistoryPagerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        EditPageAction editPageAction = (EditPageAction) obj;
        QuateTorHistoryPagerActivity quateTorHistoryPagerActivity = this.activity;
        int i2 = QuateTorHistoryPagerActivity.DEFAULT_PAGE;
        int id = editPageAction.id;
        // DelBtnEnable and DelBtnNotEnable only switch titleText between enabled and disabled.
        if (editPageAction == EditPageAction.DelBtnEnable) {
            quateTorHistoryPagerActivity.binding.titleText.setEnabled(true);
        }
        if (editPageAction == EditPageAction.DelBtnNotEnable) {
            quateTorHistoryPagerActivity.binding.titleText.setEnabled(false);
        }
        // After a delete-all, the edit icon is hidden as well as edit mode ending; DelItemsBack
        // leaves the icon as it is.
        if (editPageAction == EditPageAction.DelAllBack) {
            quateTorHistoryPagerActivity.setEditMode(false);
            quateTorHistoryPagerActivity.setEditIconVisible(false);
            // The page is looked up from currentPage as it stands when the event arrives. The
            // instanceof chain picks the matching cancel method and passes CancelEdit to it. A
            // page of any other class, or a null page, gets no cancel call, and the first matching
            // branch wins.
            BaseFragment fragmentAt = quateTorHistoryPagerActivity.pagerAdapter.getPageAt(quateTorHistoryPagerActivity.currentPage);
            if (fragmentAt instanceof MivoViaHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelMivoViaEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof VideoListFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelVideoListEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof HistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelHistoryEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof ZaltaRelHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelZaltaRelEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof DallaVoHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelDallaVoEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof CalnoVikHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelCalnoVikEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof AiPicMosaicHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelAiPicMosaicEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof TrailerHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelTrailerEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof AiHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelAiHistoryEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt instanceof ElvoLiaHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelElvoLiaEdit(EditPageAction.CancelEdit);
            }
        }
        // The same fragment dispatch as for DelAllBack, but the edit icon's visibility is left
        // untouched.
        if (editPageAction == EditPageAction.DelItemsBack) {
            quateTorHistoryPagerActivity.setEditMode(false);
            BaseFragment fragmentAt2 = quateTorHistoryPagerActivity.pagerAdapter.getPageAt(quateTorHistoryPagerActivity.currentPage);
            if (fragmentAt2 instanceof MivoViaHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelMivoViaEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof VideoListFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelVideoListEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof HistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelHistoryEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof ZaltaRelHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelZaltaRelEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof DallaVoHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelDallaVoEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof CalnoVikHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelCalnoVikEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof AiPicMosaicHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelAiPicMosaicEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof TrailerHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelTrailerEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof AiHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelAiHistoryEdit(EditPageAction.CancelEdit);
            } else if (fragmentAt2 instanceof ElvoLiaHistoryFragment) {
                quateTorHistoryPagerActivity.viewModel.cancelElvoLiaEdit(EditPageAction.CancelEdit);
            }
        }
        // Only edit mode is turned off; the title text and edit icon stay as they are.
        if (editPageAction == EditPageAction.ShowEditBtn) {
            quateTorHistoryPagerActivity.setEditMode(false);
        }
    }
}
