/*
 * Puts each string sent to this observer into MivoViaFragment's edit box, replacing the text
 * already there.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

/**
 * 设置编辑内容
 */
public final class TextSetObserver implements Observer {
    public final MivoViaFragment fragment;

    public TextSetObserver(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        String text = (String) o;
        fragment.binding.editText.setText(text);
    }
}
