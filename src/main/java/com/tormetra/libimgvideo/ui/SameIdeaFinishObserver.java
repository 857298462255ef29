/*
 * Closes the same-idea activity on every value this observer receives, including null, because the
 * InspirationListDTO passed in is never read.
 */
package com.tormetra.libimgvideo.ui;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

/**
 * Finishes the activity when a value arrives.
 */
public final class SameIdeaFinishObserver implements Observer<InspirationListDTO> {
    public final AiImgVideoSameIdeaActivity activity;

    public SameIdeaFinishObserver(AiImgVideoSameIdeaActivity activity) { this.activity = activity; }

        @Override
        public void onChanged(InspirationListDTO inspirationListDTO) {
            activity.finish();
        }
    }
