/*
 * On each chat-history command the observer receives, logs the command name, reloads the main
 * screen's chat sessions and closes the drawer.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatHistoryPageParam;

public final class MainChatCommandObserver implements Observer {
    public final MainActivity activity;

    public MainChatCommandObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ChatHistoryPageParam param = (ChatHistoryPageParam) o;
        Log.d("wdc", "command=" + param.chatCommand.name);
        // The sessions reload before the drawer closes, so the screen underneath already shows the
        // new list.
        MainActivity.loadChatSessions(activity);
        ((DrawerLayout) activity.binding.drawer).closeDrawers();
    }
}
