/*
 * Applies a history entry, parsed from JSON, to the word-to-video fragment. selectedHistory is
 * overwritten every time, even with null. A non-null entry puts its prompt into the printer view
 * and sets DS mode from its isGuru flag.
 */
package com.tormetra.libimgvideo.ui.fragment;

import json.JsonParser;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

public final class HistoryPromptObserver implements Observer {

    public final AiWordVideoFragment host;

    public HistoryPromptObserver(AiWordVideoFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s2 = (String) o;

        AiWordVideoFragment owner = host;
        owner.getClass();

        AiImgVideoHistoryEntity.ListDTO listDTO = JsonParser.fromJson(AiImgVideoHistoryEntity.ListDTO.class, s2);
        owner.selectedHistory = listDTO;

        if (listDTO != null) {
            owner.binding.quateTorPrinter.setText(listDTO.prompt);

            // isGuru 1 turns DS mode on and any other value turns it off; onModeChanged is called
            // only when the mode actually changes.
            if (owner.selectedHistory.isGuru == 1) {
                if (!owner.dsModeOn) {
                    owner.dsModeOn = true;
                    owner.onModeChanged(true);
                }
            } else if (owner.dsModeOn) {
                owner.dsModeOn = false;
                owner.onModeChanged(false);
            }
        }
    }
}
