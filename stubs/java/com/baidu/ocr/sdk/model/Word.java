/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.Word, which no registry serves; only the
 * members the app calls.
 */
package com.baidu.ocr.sdk.model;

/** One recognised field; toString gives the same text as getWords. */
public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
