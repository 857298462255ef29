/*
 * Receives the result of the activity started through the history fragment's activityLauncher and,
 * on an OK result, posts a RefreshRunnable.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ZaltaRelResultCallback implements ActivityResultCallback {
  public final AiZaltaRelHistoryFragment fragment;

  public ZaltaRelResultCallback(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onActivityResult(Object obj) {
    ActivityResult result = (ActivityResult) obj;
    // -1 is Activity.RESULT_OK; cancelled or other codes leave the list unchanged.
    if (result.getResultCode() == -1) {
      this.fragment.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
    }
  }
}
