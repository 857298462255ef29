/*
 * Shifts the first child of the drawer layout sideways in step with the drawer; the open, close
 * and state callbacks do nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerSlideListener implements DrawerLayout.DrawerListener { // ---------------------------------- 动画：让主内容跟着抽屉滑动
   public final AiChatManageActivity activity;

   public DrawerSlideListener(AiChatManageActivity aiChatManageActivity) {
      this.activity = aiChatManageActivity;
   }

   /**
    * slideOffset runs from 0 when closed to 1 when open, so a 300px drawer at offset 0.5 moves the
    * child 150px.
    */
   @Override
   public final void onDrawerSlide(View drawerView, float slideOffset) {
      ((DrawerLayout) this.activity.binding.secondView).getChildAt(0).setTranslationX(((float) drawerView.getWidth()) * slideOffset);
   }

   @Override
   public final void onDrawerOpened(View view) {
   }

   @Override
   public final void onDrawerClosed(View view) {
   }

   @Override
   public final void onDrawerStateChanged(int newState) {
   }
}
