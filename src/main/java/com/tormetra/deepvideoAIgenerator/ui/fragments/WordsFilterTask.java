/*
 * Runnable that collects every WordItem constant whose wordsType equals the given type, in
 * declaration order, and passes the new list to the fragment's word adapter. A type with no
 * matches gives the adapter an empty list.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.ArrayList;

import worddata.WordItem;

public final class WordsFilterTask implements Runnable {
    public final AiChatFragment2 owner;
    public final int wordsType;
    public WordsFilterTask(AiChatFragment2 owner, int wordsType) {
        this.owner = owner;
        this.wordsType = wordsType;
    }
    @Override public void run() {
        int type = wordsType;
        ArrayList<WordItem> result = new ArrayList<>();
        for (WordItem entity : WordItem.values()) {
            if (entity.wordsType == type) {
                result.add(entity);
            }
        }
        owner.wordAdapter.setData(result);
    }
}
