/*
 * Observer for AiChatFragment2 that casts each emitted value to String and takes no other action
 * on it.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

/**
 * 空字符串观察者
 */
public final class NoopStringObserver implements Observer{

    public final AiChatFragment2 fragment;

    public NoopStringObserver(AiChatFragment2 f) { this.fragment = f; }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        fragment.getClass();
    }
}
