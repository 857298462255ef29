/*
 * Gson type token that keeps the element type when parsing a List<BgmDetailEntity>.
 */
package com.tormetra.libaiwishhappy;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;

import java.util.List;

class BgmListTypeToken extends TypeToken<List<BgmDetailEntity>> {
    public BgmListTypeToken() {
    }
}
