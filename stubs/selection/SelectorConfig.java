// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package selection;

import com.tormetra.baselib.utils.SelectorLauncher;

/**
 * The settings of one picker launch. The selection model that creates it makes it the active
 * one, which PictureSelectorSupporterActivity reads when it opens.
 */
public class SelectorConfig {

    /** The config of the latest selection model; the picker screen reads it. */
    public static SelectorConfig active;

    /** 0 pictures and videos, 1 pictures, 2 videos, 3 audio. */
    public int chooseMode = 0;
    /** 1 single choice, 2 several. */
    public int selectionMode = 2;
    public int maxSelectNum = 9;
    /** Most videos among the chosen items; -1 means only maxSelectNum applies. */
    public int maxVideoSelectNum = -1;
    public int requestedOrientation = -1;

    public Object imageEngine;
    public Object cropEngine;
    /** Copies each chosen item into the app's own storage, so it has a file path. */
    public SelectorLauncher.SandboxFileEngine sandboxFileEngine;
    public Object checkCallback;

    public boolean isOriginalControl;
    public boolean isMaxSelectEnabledMask;
    public boolean isDirectReturnSingle;
    public boolean isDisplayCamera = true;
    public boolean isPageSyncSelect = true;
    public boolean isPreviewImage = true;
    public boolean isPreviewVideo = true;
    public boolean isPreviewAudio = true;
    public boolean isGif = true;
    public boolean isWebp = true;
    public boolean isBmp = true;
    public boolean isFilterSizeDuration;
    public boolean isOpenClickSound;

    /** With isResultListenerBack the chosen items go to resultCallback, else back as an activity result. */
    public boolean isResultListenerBack;
    public boolean isActivityResultBack = true;
    public selector.Callback resultCallback;

    public SelectorStyle selectorStyle = new SelectorStyle();

    /** Whether the picker should keep a chosen item of this mime type. */
    public boolean accepts(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        if (mimeType.equals("image/gif") && !isGif) return false;
        if (mimeType.equals("image/webp") && !isWebp) return false;
        if ((mimeType.equals("image/bmp") || mimeType.equals("image/x-ms-bmp")) && !isBmp) return false;
        switch (chooseMode) {
            case 1:
                return mimeType.startsWith("image");
            case 2:
                return mimeType.startsWith("video");
            case 3:
                return mimeType.startsWith("audio");
            default:
                return mimeType.startsWith("image") || mimeType.startsWith("video");
        }
    }

    /** The look of the picker screens; only the window animations are used. */
    public static class SelectorStyle {
        public WindowAnimationStyle windowAnimationStyle = new WindowAnimationStyle();

        public WindowAnimationStyle getWindowAnimationStyle() {
            return windowAnimationStyle;
        }
    }

    public static class WindowAnimationStyle {
        public int activityEnterAnimation = android.R.anim.fade_in;
        public int activityExitAnimation = android.R.anim.fade_out;
    }
}
