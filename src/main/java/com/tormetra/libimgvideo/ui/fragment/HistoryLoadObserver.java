/*
 * Restores a single-image history entry into AiImgVideoSingleFragment when a history JSON string
 * is emitted. The parsed item is kept on the fragment, and a selected inspiration of the same
 * video type is dropped. The prompt, image and guru mode are refilled only for videoType 1 entries
 * that have a first image URL.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

import json.JsonParser;

public final class HistoryLoadObserver implements Observer<String> {

    public final AiImgVideoSingleFragment fragment;

    public HistoryLoadObserver(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String data) {
        AiImgVideoSingleFragment frag = fragment;

        // When parsing yields null, nothing else runs and lastHistoryItem is left null.
        frag.lastHistoryItem = new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class,
                data);
        if (frag.lastHistoryItem != null) {
            InspirationListDTO inspiration = frag.selectedInspiration;
            if (
                    inspiration != null &&
                            frag.lastHistoryItem.videoType == inspiration.videoType
            ) {
                frag.selectedInspiration = null;
            }

            // The input reset runs for any parsed item, even one whose type is not restored below.
            frag.resetInputScroll();

            if (frag.lastHistoryItem.videoType == 1) {
                if (!TextUtils.isEmpty(frag.lastHistoryItem.firstImageUrl)) {
                    // Captured before the reset so the restored values come from this item
                    AiImgVideoHistoryEntity.ListDTO item = frag.lastHistoryItem;
                    frag.resetInputScroll();
                    frag.binding.inputText.setText(item.prompt);
                    frag.imagePath = item.firstImageUrl;
                    // Marks the image slot as filled before the preview is loaded from the
                    // restored URL.
                    frag.setImageSelected(1);
                    ImageLoader.load(
                            frag.fragmentActivity,
                            frag.binding.imgSingleChooseLocal,
                            frag.imagePath,
                            DimenUtils.dpToPx(168),
                            frag.getPreviewWidth()
                    );

                    // onModeChanged fires only when guruMode actually flips, so an entry with the
                    // same mode leaves the UI untouched.
                    if (frag.lastHistoryItem.isGuru == 1) {
                        if (!frag.guruMode) {
                            frag.guruMode = true;
                            frag.onModeChanged(true);
                        }
                    } else if (frag.guruMode) {
                        frag.guruMode = false;
                        frag.onModeChanged(false);
                    }
                }
            }
        }
    }
}
