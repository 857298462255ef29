package task;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

/**
 * What the image-to-video screen tells its text tab: set up the listeners, an inspiration was
 * picked, pause the playing videos, and the tab was hidden or shown.
 */
public interface TaskClickListener {
    void initListener();

    void onInspirationPicked(InspirationListDTO inspiration);

    void onPauseVideos();

    void onHiddenStateChanged(boolean hidden);
}
