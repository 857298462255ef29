/*
 * Whenever ViewPager2 selects a page, this empties the preview, share, save and delete texts in
 * the shared tab view model, so each of their observers receives an empty string.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AiImgVideoBFragment fragment;

    public TabPageChangeCallback(AiImgVideoBFragment aiImgVideoBFragment) {
        this.fragment = aiImgVideoBFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        // setValue dispatches at once and must run on the main thread, which is where ViewPager2
        // delivers this callback.
        ImgVideoStateViewModel imgVideoStateViewModel = this.fragment.tabViewModel;
        imgVideoStateViewModel.previewText.setValue("");
        imgVideoStateViewModel.shareText.setValue("");
        imgVideoStateViewModel.saveText.setValue("");
        imgVideoStateViewModel.deleteText.setValue("");
    }
}
