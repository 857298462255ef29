/*
 * Nests three levels of public lists: the template holds groups, each group holds a title and its
 * words, and each word carries its type, input type and input title. Every getter returns its
 * field as it is, so a list or value never set comes back null.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One chat scene template: titled groups of words and input fields.
 */
public class ChatSceneModeEntity implements Serializable {

    public List<TitlesBean> titles;

    public List<TitlesBean> getTitles() {
        return titles;
    }

    public static class TitlesBean implements Serializable {
        public String title;
        public List<WordsBean> words;

        public String getTitle() {
            return title;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public static class WordsBean implements Serializable {
            public String word;
            /** 1 choice words (possibly ending in an input), 2 and 3 other input styles. */
            public Integer wordType;
            public Integer inputType;
            public String inputTitle;

            public String getWord() {
                return word;
            }

            /**
             * Returns the boxed Integer, so a word whose type was never set yields null rather
             * than 0.
             */
            public Integer getWordType() {
                return wordType;
            }

            public Integer getInputType() {
                return inputType;
            }

            public String getInputTitle() {
                return inputTitle;
            }
        }
    }
}
