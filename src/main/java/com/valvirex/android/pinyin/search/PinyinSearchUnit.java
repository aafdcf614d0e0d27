package com.valvirex.android.pinyin.search;

/**
 * The searchable form of a name in the call-record search: holds the name that pinyin matching
 * runs against.
 */
public class PinyinSearchUnit {

    private final String baseData;

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }
}
