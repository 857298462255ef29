package com.tormetra.baselib.utils;

import com.tormetra.baselib.pop.PopFeedbackWindow;

/**
 * The popup helpers under their other name: every member not declared here is
 * ImagePreviewUtils'.
 */
public final class PopupUtils extends ImagePreviewUtils {

    private PopupUtils() {
    }

    /** Feedback window of the given type (see showFeedbackWindow). */
    public static void showDialog(int type, PopFeedbackWindow.OnFeedbackListener listener) {
        showFeedbackWindow(type, listener);
    }

    /** The reminder that the input holds flagged words, listing them (see showToast). */
    public static void showRiskWords(String words) {
        showToast(words);
    }
}
