/*
 * Watches the word-to-video prompt field. After every edit it updates the character counter
 * against a 300 limit and drops a selected history item or inspiration once the text no longer
 * matches it. It then sets the make button from whether the field is empty. The work runs only in
 * afterTextChanged, and the other two callbacks are empty.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.FunnelEventReporter;

public final class PromptTextWatcher implements TextWatcher {
    public final AiWordVideoFragment owner;

    public PromptTextWatcher(AiWordVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void afterTextChanged(Editable editable) {
        // Edits that arrive while the fragment is not added are ignored, so binding and
        // statsTracker are touched only while the fragment is attached.
        if (owner.isAdded()) {
            owner.statsTracker.report(1, FunnelEventReporter.funnelId1936);
            owner.statsTracker.report(1, FunnelEventReporter.funnelId1937);
            String obj = editable.toString();
            // The count uses the text after stripSpaces, while the button check below uses the raw
            // text. Over 300, the number turns red: 305 renders as a red "305" followed by "/300".
            int length = owner.stripSpaces(obj).length();
            if (length > 300) {
                owner.binding.tvWords.setText(Html.fromHtml("<font color='#FF0000'>" + length + "</font>/" + 300));
            } else {
                owner.binding.tvWords.setText(String.valueOf(length).concat("/").concat(String.valueOf(300)));
            }
            AiImgVideoHistoryEntity.ListDTO listDTO = owner.selectedHistory;
            // Any divergence from the selected history prompt, even one character, clears the
            // selection. The inspiration check below follows the same rule against
            // inspirationWords.
            if (listDTO != null && !obj.equals(listDTO.prompt)) {
                owner.selectedHistory = null;
            }
            InspirationListDTO inspirationListDTO = owner.inspiration;
            if (inspirationListDTO != null && !obj.equals(inspirationListDTO.inspirationWords)) {
                owner.inspiration = null;
            }
            owner.updateMakeButton(!TextUtils.isEmpty(obj));
        }
    }

    @Override 
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override 
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
