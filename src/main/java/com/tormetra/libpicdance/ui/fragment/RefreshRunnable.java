/*
 * Reloads the first history page, reaching the fragment through its ZaltaRelResultCallback, which
 * posts this to the UI thread.
 */
package com.tormetra.libpicdance.ui.fragment;

public final class RefreshRunnable implements Runnable {
  public final ZaltaRelResultCallback callback;

  public RefreshRunnable(ZaltaRelResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.fragment.viewModel.loadDanceHistory(1, "");
  }
}
