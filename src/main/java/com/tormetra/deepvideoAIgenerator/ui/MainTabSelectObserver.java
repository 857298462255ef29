/*
 * Switches MainActivity's tab bar to the AI drawing tab on every change, whatever string arrives.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

import app.ai.model.HomeTab;

public final class MainTabSelectObserver implements Observer<String> {

    public final MainActivity activity;

    public MainTabSelectObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String tabId) {
        // Nothing happens while the tab layout is still null.
        if (activity.tabLayout != null) {
            activity.tabLayout.selectTabById(HomeTab.AI_DRAWING.id);
        }
    }
}
