/*
 * Shows and dismisses the payment success and failure popups through one shared instance.
 * getInstance creates that instance lazily with double-checked locking on the volatile field. The
 * context from the first call is kept for every later popup.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.content.Context;

import com.tormetra.deepvideoAIgenerator.pop.PopPayCorrect;
import com.tormetra.deepvideoAIgenerator.pop.PopPayError;

import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public final class PayPopupManager {

    public final Context    appContext;
    public PopPayCorrect payCorrectPopup;
    public PopPayError payErrorPopup;
    public static volatile PayPopupManager instance;

    public PayPopupManager(Context context) {
        this.appContext = Objects.requireNonNull(context);
    }

    /**
     * Once the instance exists, the context passed to later calls is ignored.
     */
    public static PayPopupManager getInstance( Context context) {
        if (instance == null) {
            synchronized (PayPopupManager.class) {
                if (instance == null) {
                    instance = new PayPopupManager(context);
                }
            }
        }
        return instance;
    }

    public void showCorrectPopup() {
        // Prevents a second success popup while one is showing; one that is no longer showing is
        // replaced.
        if (payCorrectPopup != null && payCorrectPopup.isShowing()) {
            return;
        }
        payCorrectPopup = new PopPayCorrect(appContext);
        payCorrectPopup.showPopupWindow();
    }

    public void dismissCorrectPopup() {
        if (payCorrectPopup == null) {
            return;
        }
        payCorrectPopup.dismiss();
        payCorrectPopup = null;
    }

    public void showErrorPopup(BasePopupWindow.OnDismissListener onDismiss) {
        // Builds a new error popup each time, and closes the success popup before showing it.
        payErrorPopup = new PopPayError(appContext);
        payErrorPopup.setOnDismissListener(onDismiss);
        dismissCorrectPopup();
        payErrorPopup.showPopupWindow();
    }

}
