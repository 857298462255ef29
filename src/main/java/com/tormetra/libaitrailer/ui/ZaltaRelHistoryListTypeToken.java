package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

/**
 * Subclass captures List<ZaltaRelHistoryEntity> so getType() returns the full generic type.
 */
class ZaltaRelHistoryListTypeToken extends TypeToken<List<ZaltaRelHistoryEntity>> {
    public ZaltaRelHistoryListTypeToken() {}
}
