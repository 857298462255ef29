/*
 * Maps each Boolean on the view model's loadingState to the fragment's showLoading or hideLoading,
 * so the loading indicator follows the view model while the fragment's view is alive.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

public final class HistoryLoadingObserver implements Observer {
  public final AiZaltaRelHistoryFragment fragment;

  public HistoryLoadingObserver(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    final boolean booleanValue = ((Boolean) obj).booleanValue();
    AiZaltaRelHistoryFragment fragment = this.fragment;
    if (booleanValue) {
      fragment.showLoading();
    } else {
      fragment.hideLoading();
    }
  }
}
