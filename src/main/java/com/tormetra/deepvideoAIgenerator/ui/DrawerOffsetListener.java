/*
 * Listens to the main screen's drawer, and only the slide callback does any work.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

// Moves the main content along with the drawer while it slides.
public final class DrawerOffsetListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerOffsetListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        ((DrawerLayout) this.activity.binding.drawer).getChildAt(0).setTranslationX(drawerView.getWidth() * slideOffset);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {}

    @Override
    public final void onDrawerOpened(View drawerView) {}

    @Override
    public final void onDrawerClosed(View drawerView) {}
}
