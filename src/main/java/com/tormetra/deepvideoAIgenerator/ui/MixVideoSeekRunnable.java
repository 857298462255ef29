/*
 * Applies one seek request to the mix video schedule activity, using a position fixed at
 * construction.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Seeks the video to the position and refreshes the time label; on failure resets the clip strip. */
public final class MixVideoSeekRunnable implements Runnable {

    public final AiMixVideoScheduleActivity activity;
    public final float position;

    public MixVideoSeekRunnable(AiMixVideoScheduleActivity activity, float position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            if (activity.videoView != null) {
                // The requested position is stored on the activity before seeking; seekTo takes it
                // truncated to an int, so 1234.9 becomes 1234.
                activity.seekPosition = position;
                activity.videoView.getImgFirstFrame().setVisibility(View.GONE);
                activity.videoView.seekTo((int) position);
            }
            // Playback is paused and the label refreshed even when there is no video view.
            activity.pauseVideo();
            activity.updateTimeText();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.videoView != null) {
                // A synthetic ACTION_UP at (0,0) ends any touch the strip was tracking; the scroll
                // then moves it by minus scrollOffset times pixelsPerSecond, e.g. offset 2.5 at 40
                // pixels per second gives -100 pixels.
                activity.clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0, 0, 0));
                activity.clipView.recyclerView.scrollBy(
                        (int) -(activity.clipView.scrollOffset * activity.clipView.pixelsPerSecond), 0);
                activity.videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            }
            activity.updateTimeText();
        }
    }
}
