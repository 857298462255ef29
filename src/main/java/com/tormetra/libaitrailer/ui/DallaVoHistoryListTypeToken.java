/*
 * TypeToken subclass that keeps the List element type, DallaVoHistoryItemEntity, for Gson at
 * runtime.
 */
package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.List;

class DallaVoHistoryListTypeToken extends TypeToken<List<DallaVoHistoryItemEntity>> {
    public DallaVoHistoryListTypeToken() {}
}
