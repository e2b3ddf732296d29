/*
 * Holds an array of hot word strings.
 */
package com.example.evm.mode;

public class HotWord {
   String[] hot_words;

    /**
     * Returns the stored array itself, so edits by the caller change it.
     */
    public String[] getHot_words() {
        return hot_words;
    }

    public void setHot_words(String[] hot_words) {
        this.hot_words = hot_words;
    }
}
