/*
 * Restores a three-image history entry into AiImgVideoTripleFragment. The parsed item is stored on
 * the fragment, and a same-type selected inspiration is cleared. Only videoType 3 entries with
 * both a first and a second image URL refill the prompt and the crop slots.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import json.JsonParser;
import app.ai.model.PicLayout;

public final class ThreeImageHistoryObserver implements Observer<String> {

    public final AiImgVideoTripleFragment fragment;

    public ThreeImageHistoryObserver(AiImgVideoTripleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String data) {

        AiImgVideoTripleFragment frag = fragment;
        frag.historyItem = new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class,
                data);

        if (frag.historyItem != null) {
            InspirationListDTO inspiration = frag.selectedInspiration;
            if (
                    inspiration != null &&
                            frag.historyItem.videoType == inspiration.videoType
            ) {
                frag.selectedInspiration = null;
            }
            // Runs for every parsed item, before the type check, so the editor is reset even when
            // nothing is restored.
            frag.prepareForEdit();

            if (frag.historyItem.videoType == 3) {
                if (!TextUtils.isEmpty(frag.historyItem.firstImageUrl) &&
                        !TextUtils.isEmpty(frag.historyItem.twoImageUrl)
                ) {
                    frag.binding.printText.setText(frag.historyItem.prompt);
                    // The left and middle slots are restored by PicLayout ID from the stored
                    // history item.
                    frag.restoreCropImage(PicLayout.ThirdLeft.id);
                    frag.restoreCropImage(PicLayout.ThirdMiddle.id);

                    // The third image is optional
                    if (
                            !TextUtils.isEmpty(frag.historyItem.threeImageUrl)
                    ) {
                        frag.restoreCropImage(PicLayout.ThirdRight.id);
                    } else {
                        frag.clearThirdImage();
                    }
                }
            }
        }
    }
}
