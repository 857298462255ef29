/*
 * Gson type token that keeps List<AiHistoryItemEntity> as a full generic type.
 */
package com.tormetra.libaihistory.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;

import java.util.List;

class HistoryItemListTypeToken extends TypeToken<List<AiHistoryItemEntity>> {
}
