package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import java.util.List;

/**
 * Subclass captures List<CalnoVikHistoryItemEntity> so getType() keeps the element type.
 */
class CalnoVikHistoryListTypeToken extends TypeToken<List<CalnoVikHistoryItemEntity>> {
    public CalnoVikHistoryListTypeToken() {}
}
