/*
 * Routes a MotionEvent from the host to the view model of the chat page that is currently shown.
 * An AiChatFragment sends it to messageViewModel.uploadResult, a ChatFragment2 to
 * textModelViewModel.touchEvent, and an AiChatFragment2 to imageModelViewModel.touchEvent.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

public final class TouchEventObserver implements Observer {
    public final ChatHostFragment enclosing;

    @Override
    public final void onChanged(Object obj) {
        MotionEvent event = (MotionEvent) obj;

        // Forward the touch event to the view model of the currently shown chat page
        Fragment currentFragment = enclosing.getCurrentFragment();
        // instanceof is false for null, so when no current fragment matches, including when there
        // is none, the event is dropped.
        if (currentFragment instanceof AiChatFragment) {
            enclosing.messageViewModel.uploadResult.setValue(event);
        } else if (currentFragment instanceof ChatFragment2) {
            enclosing.textModelViewModel.touchEvent.setValue(event);
        } else if (currentFragment instanceof AiChatFragment2) {
            enclosing.imageModelViewModel.touchEvent.setValue(event);
        }
    }

    public TouchEventObserver(ChatHostFragment chatHostFragment) {
        this.enclosing = chatHostFragment;
    }
}
