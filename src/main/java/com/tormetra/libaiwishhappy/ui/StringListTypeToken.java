/*
 * TypeToken subclass that gives Gson the full List<String> type for parsing.
 */
package com.tormetra.libaiwishhappy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
