/*
 * Click listener that forwards one word item to the word listener of its word list adapter, read
 * at click time; with no listener set, the click is ignored.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import worddata.WordItem;

public final class ItemClickListener2 implements View.OnClickListener {
    public final WordItem item;
    public final WordListAdapter adapter;

    public ItemClickListener2(WordListAdapter wordListAdapter, WordItem wordItem) {
        this.adapter = wordListAdapter;
        this.item = wordItem;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.wordListener != null) {
            adapter.wordListener.onWordClick(item);
        }
    }
}
