package com.tormetra.libpicdance.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

/**
 * Anonymous subclass so that Gson keeps the List<ZaltaRelHistoryEntity> element type at runtime.
 */
class ZaltaRelHistoryListTypeToken extends TypeToken<List<ZaltaRelHistoryEntity>> {
    public ZaltaRelHistoryListTypeToken() {
    }
}
