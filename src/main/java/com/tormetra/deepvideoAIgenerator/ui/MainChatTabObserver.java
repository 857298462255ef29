/*
 * Switches MainActivity's tab layout to the AI chat tab on each change of the observed value, and
 * the string itself is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

import app.ai.model.HomeTab;
import com.tormetra.deepvideoAIgenerator.widgets.AiMainPageTabLayout;

public final class MainChatTabObserver implements Observer<String> {
    public final MainActivity activity;

    public MainChatTabObserver(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onChanged(String str) {
        AiMainPageTabLayout access = this.activity.tabLayout;
        // Does nothing while the activity's tabLayout is still null.
        if (access != null) {
            access.selectTabById(HomeTab.AI_CHAT.id);
        }
    }
}
