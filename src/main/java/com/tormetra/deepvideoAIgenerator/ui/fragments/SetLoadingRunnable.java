/*
 * Holds an item position and a Boolean flag. When run, it calls changeStopTxt on the
 * AiChatFragment held by the given ChatItemActionListener, passing the flag on as it is.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

/**
 * 设置某个条目的停止按钮状态
 */
public final class SetLoadingRunnable implements Runnable {

    public final ChatItemActionListener fragment;
    public final Boolean flag;
    public final int position;

    public SetLoadingRunnable(ChatItemActionListener fragment, Boolean flag, int position) {
        this.fragment = fragment;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public final void run() {
        final AiChatFragment aiChatFragment = fragment.fragment;
        Boolean bool = flag;
        int i2 = AiChatFragment.FIRST_INDEX;
        aiChatFragment.changeStopTxt(position, bool);
    }
}
