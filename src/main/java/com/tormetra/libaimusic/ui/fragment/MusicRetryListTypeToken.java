/*
 * Captures List<MusicRetryBackEntity> as a Gson type, so a JSON array parses into retry entries.
 */
package com.tormetra.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaimusic.entities.MusicRetryBackEntity;

import java.util.List;

class MusicRetryListTypeToken extends TypeToken<List<MusicRetryBackEntity>> {
    public MusicRetryListTypeToken() {
    }
}
