// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package dispatch;

import picker.AiPersonFragment;
import selection.SelectorConfig;

/**
 * The picker's selection model: a fresh config, made the active one, that the calls below fill in
 * before the picker screen starts.
 */
public final class DownloadManager {

    public final AiPersonFragment selector;
    public final Object config;

    public DownloadManager(AiPersonFragment selector) {
        this.selector = selector;
        SelectorConfig selectorConfig = new SelectorConfig();
        this.config = selectorConfig;
        SelectorConfig.active = selectorConfig;
    }

    /** 1 single choice, 2 several; single choice returns at most one item. */
    public final DownloadManager setSelectionMode(int mode) {
        SelectorConfig selectorConfig = (SelectorConfig) config;
        selectorConfig.selectionMode = mode;
        if (mode == 1) {
            selectorConfig.maxSelectNum = 1;
        }
        return this;
    }

    /** Puts the file-type filters back to the library defaults: every picture format allowed. */
    public final DownloadManager applyDefaults() {
        SelectorConfig selectorConfig = (SelectorConfig) config;
        selectorConfig.isGif = true;
        selectorConfig.isWebp = true;
        selectorConfig.isBmp = true;
        selectorConfig.isFilterSizeDuration = false;
        return this;
    }

    public final DownloadManager setOpenClickSound(boolean openClickSound) {
        ((SelectorConfig) config).isOpenClickSound = openClickSound;
        return this;
    }

    public final DownloadManager setMaxVideoSelectNum(int maxVideoSelectNum) {
        ((SelectorConfig) config).maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }
}
