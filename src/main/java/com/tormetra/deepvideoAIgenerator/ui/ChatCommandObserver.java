package com.tormetra.deepvideoAIgenerator.ui;

import android.util.Log;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tormetra.baselib.entities.ChatHistoryPageParam;

import androidx.lifecycle.Observer;

public final class ChatCommandObserver implements Observer {
    public final AiChatManageActivity activity;

    public ChatCommandObserver(AiChatManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        ChatHistoryPageParam param = (ChatHistoryPageParam) data;
        // param and its chatCommand must be non-null, since the log line dereferences both.
        // Sessions are regrouped before the drawer opens on them (it is locked against swipes).
        Log.d("wdc", androidx.core.content.TextAndListHelpers.newBuilder("command=").append(param.chatCommand.name).toString());
        AiChatManageActivity.groupSessionsByDate(activity);
        ((DrawerLayout) activity.binding.secondView).openDrawer(GravityCompat.START);
    }
}
