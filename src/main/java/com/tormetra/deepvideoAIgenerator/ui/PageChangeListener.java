/*
 * Updates AiPicDetailActivity when another picture page is selected: the picture's database _id
 * becomes picId, and for ids above 2 the regenerate list and banner are shown or hidden.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.baselib.entities.AiPicDbDataEntity;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AiPicDetailActivity activity;

    public PageChangeListener(AiPicDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPageSelected(int position) {
        // position must be a valid index into pictureEntities.
        this.activity.picId = ((AiPicDbDataEntity) this.activity.pictureEntities.get(position))._id;
        // picId - 1 > 1 means picId > 2: ids 1 and 2 leave both containers as they were, while id
        // 3 sets them from canRegenerate and hasRecentImage.
        if (this.activity.picId - 1L > 1L) {
            ((LinearLayout) this.activity.binding.listContainer).setVisibility(this.activity.canRegenerate() ? View.VISIBLE : View.GONE);
            ((ConstraintLayout) this.activity.binding.bannerContainer).setVisibility(!this.activity.hasRecentImage() ? View.GONE : View.VISIBLE);
        }
    }
}
