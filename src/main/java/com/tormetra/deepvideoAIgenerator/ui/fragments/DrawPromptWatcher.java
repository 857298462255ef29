/*
 * Text watcher whose afterTextChanged override ignores every edit to the watched text.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.Editable;

import app.NoOpTextWatcher;

public final class DrawPromptWatcher extends NoOpTextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
