/*
 * Watches the three-image fragment's root layout to tell whether the soft keyboard is open, judged
 * by how much screen height lies below the visible window frame. When the keyboard first counts as
 * open, it scrolls the scroll view down by the height of its first child. When it closes, it hides
 * the bottom view. The hasLoaded flag makes each of these transitions act only once.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.utils.DimenUtils;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final AiImgVideoTripleFragment owner;
   public final ConstraintLayout rootLayout;

   public KeyboardLayoutListener(final AiImgVideoTripleFragment owner, final ConstraintLayout rootLayout) {
      this.owner = owner;
      this.rootLayout = rootLayout;
   }

   @Override
   public final void onGlobalLayout() {
      final View view = this.rootLayout;
      // Layout callbacks that arrive after the fragment is detached are ignored, since resources
      // and the binding are read below.
      if (this.owner.isAdded()) {
         final Rect visibleFrame = new Rect();
         view.getWindowVisibleDisplayFrame(visibleFrame);
         final int heightPixels = this.owner.getResources().getDisplayMetrics().heightPixels;
         // For example, a 2000 px screen with the visible frame ending at 1400 gives 600 px
         // covered, which is above the 400 px threshold.
         final int coveredHeight = heightPixels - visibleFrame.bottom;
         // the keyboard counts as open once it covers more than a fifth of the screen
         if (coveredHeight > heightPixels * 0.2) {
            if (!this.owner.hasLoaded) {
               this.owner.hasLoaded = true;
               if (coveredHeight <= DimenUtils.dpToPx(177)) {
                  final int height = this.owner.binding.imgVideoScrollView.getChildAt(0).getHeight();
                  this.owner.binding.imgVideoScrollView.scrollTo(0, height);
               } else {
                  final int height = this.owner.binding.imgVideoScrollView.getChildAt(0).getHeight();
                  this.owner.binding.imgVideoScrollView.scrollTo(0, height);
               }
            }
         } else if (this.owner.hasLoaded) {
            this.owner.hasLoaded = false;
            this.owner.binding.vBottom.setVisibility(View.GONE);
         }
      }

   }
}
