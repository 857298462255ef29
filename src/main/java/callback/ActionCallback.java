package callback;

import listener.OnUsePromptListener;

/**
 * What the image-to-video screen tells its single-image tab: refresh for the user's state, fill
 * from an inspiration, the tab became visible, its view is going, the bottom panel opened or
 * closed, a streamed answer starts, and switch to the image-to-video tab.
 */
public interface ActionCallback extends OnUsePromptListener {
    void refreshUserState();

    void onVisible();

    void onDestroyView2();

    void onBottomPanelToggled(boolean visible);

    void onCloudStart();

    void jumpToImgVideoTab();
}
