/*
 * Fills the fragment's word adapter with every WordItem constant whose wordsType matches the one
 * it was built with.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.ArrayList;
import java.util.List;

import worddata.WordItem;

/**
 * 根据词汇类型，过滤出对应的词汇列表
 */
public final class WordTypeFilterTask implements Runnable {

    public final ChatFragment2 fragment;
    public final int wordsType;

    public WordTypeFilterTask(ChatFragment2 fragment, int wordsType) {
        this.fragment = fragment;
        this.wordsType = wordsType;
    }

    @Override
    public final void run() {
        List<WordItem> wordsByType = new ArrayList<>();
        // Constants are scanned in their declaration order, and that order is kept in the list. If
        // none match, the adapter receives an empty list.
        WordItem[] wordsData = WordItem.values();
        for (var word: wordsData) {
            if (word.wordsType == this.wordsType) {
                wordsByType.add(word);
            }
        }

        fragment.wordsAdapter.setData(wordsByType);
    }
}
