/*
 * Gives JsonParser.fromJson the generic List<AiMusicInspirationEntity> type that loadInspirations
 * needs to parse its inspiration JSON.
 */
package com.tormetra.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;

import java.util.List;

class MusicInspirationTypeToken extends TypeToken<List<AiMusicInspirationEntity>> {
    public MusicInspirationTypeToken() {

    }
}
