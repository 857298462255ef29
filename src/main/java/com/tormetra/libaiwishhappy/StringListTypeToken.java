/*
 * Gson type token that keeps the List<String> element type for parsing.
 */
package com.tormetra.libaiwishhappy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
