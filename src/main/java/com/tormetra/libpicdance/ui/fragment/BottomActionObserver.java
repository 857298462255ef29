/*
 * Passes each EditPageAction posted on the view model's pageAction LiveData to the history
 * fragment's handleEvent, so the actions it receives drive selection, refresh and deletion.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

public final class BottomActionObserver implements Observer {
  public final AiZaltaRelHistoryFragment fragment;

  public BottomActionObserver(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    final EditPageAction event = (EditPageAction) obj;
    final AiZaltaRelHistoryFragment fragment = this.fragment;
    int i = AiZaltaRelHistoryFragment.DEFAULT_FLAG;
    fragment.handleEvent(event);
  }
}
