/*
 * When the LiveData fires, switches ChatHostFragment's child container to the page for the user's
 * current model type and clears the image model's user content. Model types 0 and 1 both show
 * ChatFragment2, type 2 shows AiChatFragment2, and any other type leaves the shown page unchanged.
 * The first time this runs, it also shows a hint popup anchored to the host's image view, tracked
 * by a preference flag.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.pop.PopHistorySessionHint;

public final class ToPicChatObserver implements Observer {
    public final ChatHostFragment enclosing;

    @Override
    public final void onChanged(Object obj) {
        String text = (String) obj;
        Log.d("wdc", "getToPicChatFragmentLiveData");
        // userContent is cleared only inside a matched branch, so an unknown model type leaves
        // both the content and the page as they were.
        if (UserManage.getUserBean().currentModelType == 0) {
            this.enclosing.showFragment(this.enclosing.getChildFragmentManager(), ChatFragment2.class, ((FrameLayout) this.enclosing.binding.getCode).getId());
            this.enclosing.imageModelViewModel.userContent.setValue("");
        } else if (UserManage.getUserBean().currentModelType == 1) {
            this.enclosing.showFragment(this.enclosing.getChildFragmentManager(), ChatFragment2.class, ((FrameLayout) this.enclosing.binding.getCode).getId());
            this.enclosing.imageModelViewModel.userContent.setValue("");
        } else if (UserManage.getUserBean().currentModelType == 2) {
            this.enclosing.showFragment(this.enclosing.getChildFragmentManager(), AiChatFragment2.class, ((FrameLayout) this.enclosing.binding.getCode).getId());
            this.enclosing.imageModelViewModel.userContent.setValue("");
        }

        // Show the history session hint only once
        ChatHostFragment mixChatFragment = this.enclosing;
        // The flag is written with commit, which is synchronous, before the popup is shown, so any
        // later change reads 1 and skips the hint even if the popup is closed at once.
        if (ConfigPreferences.getPreferences().getInt("pop_history_session_hint", 0) == 0) {
            ConfigPreferences.getPreferences().edit().putInt("pop_history_session_hint", 1).commit();
            new PopHistorySessionHint(mixChatFragment.fragmentActivity).show((ImageView) mixChatFragment.binding.phoneInput);
        }

    }

    public ToPicChatObserver(ChatHostFragment chatHostFragment) {
        this.enclosing = chatHostFragment;
    }
}
