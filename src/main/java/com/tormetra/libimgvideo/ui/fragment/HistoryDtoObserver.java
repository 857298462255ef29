/*
 * Restores a chosen history entry into the double-image fragment from its JSON string. The parsed
 * entry replaces historyItem even when parsing gives null. A non-null entry clears a selected
 * inspiration of the same videoType and resets the scroll position. Only entries with videoType 2
 * and both image URLs refill the prompt, load both images into the left and right previews, and
 * match DS mode to the entry's isGuru flag.
 */
package com.tormetra.libimgvideo.ui.fragment;

import json.JsonParser;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

public final class HistoryDtoObserver implements Observer {

    public final ImgVideoDoubleFragment host;

    public HistoryDtoObserver(ImgVideoDoubleFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s2 = (String) o;

        ImgVideoDoubleFragment owner = host;
        owner.getClass();

        AiImgVideoHistoryEntity.ListDTO listDTO = JsonParser.fromJson(AiImgVideoHistoryEntity.ListDTO.class, s2);
        owner.historyItem = listDTO;
        
        if (listDTO != null) {
            InspirationListDTO selectedInspiration = owner.selectedInspiration;
            // The inspiration is cleared only when its videoType matches the entry: an inspiration
            // of type 2 with a history entry of type 2 is cleared, while one of type 1 is kept.
            if (selectedInspiration != null && listDTO.videoType == selectedInspiration.videoType) {
                owner.selectedInspiration = null;
            }

            owner.resetScrollPosition();

            AiImgVideoHistoryEntity.ListDTO historyItem = owner.historyItem;
            if (historyItem.videoType == 2 && !TextUtils.isEmpty(historyItem.firstImageUrl) && !TextUtils.isEmpty(owner.historyItem.twoImageUrl)) {
                owner.binding.inputText.setText(owner.historyItem.prompt);

                owner.leftImagePath = owner.historyItem.firstImageUrl;
                // Each side stores its URL as the image path, sets its state to 1, then loads it
                // with dp2px(168) and calcPreviewWidth() as the size arguments.
                owner.setLeftImageState(1);
                ImageLoader.loadImage(owner.fragmentActivity, owner.binding.leftImageView, owner.leftImagePath, DimenUtils.dp2px(168), owner.calcPreviewWidth());

                owner.rightImagePath = owner.historyItem.twoImageUrl;
                owner.setRightImageState(1);
                ImageLoader.loadImage(owner.fragmentActivity, owner.binding.rightImageView, owner.rightImagePath, DimenUtils.dp2px(168), owner.calcPreviewWidth());

                // isGuru 1 means DS mode on and any other value means off; onModeChanged fires
                // only when dsModeEnabled actually flips, so an entry matching the current mode
                // causes no call.
                if (owner.historyItem.isGuru == 1) {
                    if (!owner.dsModeEnabled) {
                        owner.dsModeEnabled = true;
                        owner.onModeChanged(true);
                    }
                } else if (owner.dsModeEnabled) {
                    owner.dsModeEnabled = false;
                    owner.onModeChanged(false);
                }
            }
        }
    }
}
