package callback;

import listener.OnUsePromptListener;

/**
 * What the image-to-video screen tells its three-image tab: refresh the make button, the tab went
 * out of sight, fill the slots from an inspiration, the history list refreshed (or a task is
 * retried), and the tab is being destroyed.
 */
public interface ImgVideoActionListener extends OnUsePromptListener {
    void refreshButtonState();

    void onPageInvisible();

    void onHistoryRefresh(boolean fromRetry);

    void onFragmentDestroyPlaceholder();
}
