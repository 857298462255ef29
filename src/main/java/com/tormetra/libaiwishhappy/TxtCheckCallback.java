package com.tormetra.libaiwishhappy;

import android.text.TextUtils;

import com.tormetra.baselib.utils.PopupUtils;

import callbacks.CheckCallback;

/**
 * Callback for content safety checking before AI generation.
 * Shows warning toast if content is flagged, otherwise proceeds with generation.
 */
public final class TxtCheckCallback extends CheckCallback {
    public final AiCalsaRixMakeActivity activity;

    public TxtCheckCallback(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckTxtEntityCallback(int index, String message, String messageLong, boolean isLast) {
        super.onCheckTxtEntityCallback(index, message, messageLong, isLast);
        // Generation is blocked only by a non-empty message on the last callback; every other
        // call, including each non-last call, requests generation.
        if (isLast && !TextUtils.isEmpty(message)) {
            activity.hideLoading();
            PopupUtils.showToast(message);
        } else {
            activity.requestWishGeneration();
        }
    }

}
