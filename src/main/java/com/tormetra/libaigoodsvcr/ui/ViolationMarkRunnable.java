package com.tormetra.libaigoodsvcr.ui;

import android.view.View;

import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;

/**
 * An input failed the content audit while making. noSafeIndex 1 is the description, 2 to 4 the
 * first to third picture: the description's warning or the picture slot's violation mark is shown,
 * loading is hidden and the make button is checked again.
 */
public final class ViolationMarkRunnable implements Runnable {
    public final AiPelreNorMakeFragment fragment;
    public final int noSafeIndex;

    public ViolationMarkRunnable(AiPelreNorMakeFragment fragment, int noSafeIndex) {
        this.fragment = fragment;
        this.noSafeIndex = noSafeIndex;
    }

    @Override
    public final void run() {
        fragment.hideLoading();
        if (noSafeIndex == 1) {
            fragment.binding.tvDescriptionViolation.setVisibility(View.VISIBLE);
        } else {
            int position = noSafeIndex - 2;
            if (position >= 0 && position < fragment.uploadFileAdapter.items.size()) {
                GoodsFileAttribute attribute = (GoodsFileAttribute) fragment.uploadFileAdapter.items.get(position);
                attribute.isViolation = true;
                fragment.uploadFileAdapter.refreshItem(position);
            }
        }
        fragment.checkCanSubmit(false);
    }
}
