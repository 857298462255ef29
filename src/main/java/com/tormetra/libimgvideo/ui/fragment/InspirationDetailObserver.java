/*
 * Applies an inspiration-detail reply to the two-image fragment. The JSON is parsed into a
 * ResultBean kept on the fragment, and its function name is mapped to an image count. A selected
 * inspiration with that same count is cleared, and then the scroll position resets. Only a
 * two-image result carrying exactly two phone paths goes on to fill the prompt and both image
 * slots.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

import json.JsonParser;

public final class InspirationDetailObserver implements Observer {
    public final ImgVideoDoubleFragment fragment;

    public InspirationDetailObserver(ImgVideoDoubleFragment imgVideoDoubleFragment) {
        this.fragment = imgVideoDoubleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i;
        ImgVideoDoubleFragment imgVideoDoubleFragment = this.fragment;
        // Stored before any check, so each reply replaces the previous result even when this one
        // parses to null.
        imgVideoDoubleFragment.inspirationResult = new JsonParser().fromJson(AiInspirationDetailEntity.ResultBean.class, (String) obj);
        AiInspirationDetailEntity.ResultBean resultBean = imgVideoDoubleFragment.inspirationResult;
        if (resultBean != null) {
            // The first name maps to 2, the second to 3, and any other name to 1.
            if (resultBean.getFunctionName().equals("双图模式")) {
                i = 2;
            } else {
                i = imgVideoDoubleFragment.inspirationResult.getFunctionName().equals("三图模式") ? 3 : 1;
            }
            InspirationListDTO inspirationListDTO = imgVideoDoubleFragment.selectedInspiration;
            // For example, a selection with videoType 2 meeting a two-image result is cleared,
            // while one with videoType 3 stays.
            if (inspirationListDTO != null && i == inspirationListDTO.videoType) {
                imgVideoDoubleFragment.selectedInspiration = null;
            }
            // Runs for every non-null result, whatever its mode.
            imgVideoDoubleFragment.resetScrollPosition();
            // A two-image result with one or three paths changes neither the prompt nor the
            // images.
            if (i == 2 && imgVideoDoubleFragment.inspirationResult.getThreeImgPhonePath().size() == 2) {
                imgVideoDoubleFragment.binding.inputText.setText(imgVideoDoubleFragment.inspirationResult.getPrompts());
                // Each side stores its path and that file's MD5 (its upload cache key), marks its
                // state as 1, then loads a preview 168dp high.
                imgVideoDoubleFragment.leftImagePath = String.valueOf(imgVideoDoubleFragment.inspirationResult.getThreeImgPhonePath().get(0));
                imgVideoDoubleFragment.picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(imgVideoDoubleFragment.leftImagePath);
                imgVideoDoubleFragment.setLeftImageState(1);
                ImageLoader.loadImage(imgVideoDoubleFragment.fragmentActivity, imgVideoDoubleFragment.binding.leftImageView, imgVideoDoubleFragment.leftImagePath, DimenUtils.dpToPx(168), imgVideoDoubleFragment.calcPreviewWidth());
                // The right side repeats the left steps with the second path, so both MD5s are
                // set; these are the keys FunctionRemindObserver uses for its CDN lookups.
                imgVideoDoubleFragment.rightImagePath = String.valueOf(imgVideoDoubleFragment.inspirationResult.getThreeImgPhonePath().get(1));
                imgVideoDoubleFragment.picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(imgVideoDoubleFragment.rightImagePath);
                imgVideoDoubleFragment.setRightImageState(1);
                ImageLoader.loadImage(imgVideoDoubleFragment.fragmentActivity, imgVideoDoubleFragment.binding.rightImageView, imgVideoDoubleFragment.rightImagePath, DimenUtils.dpToPx(168), imgVideoDoubleFragment.calcPreviewWidth());
            }
        }
    }
}
