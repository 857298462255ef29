package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import listener.OnPhotoSelectedListener;

/**
 * Receives the path of a picture the main page picked while the chat tab was shown and hands it
 * to the chat page on screen, when that page takes pictures (ChatFragment2, AiChatFragment2).
 */
public final class TextResultObserver implements Observer<String> {
    public final ChatHostFragment fragment;

    public TextResultObserver(ChatHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Fragment current = fragment.getCurrentFragment();
        if (current instanceof OnPhotoSelectedListener) {
            ((OnPhotoSelectedListener) current).onPhotoSelected(path);
        }
    }
}
