package com.tormetra.libaipicmosaic.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.util.List;

/**
 * This subclass captures the generic List type so Gson can build a list of history entities from a
 * JSON array.
 */
class MosaicHistoryListTypeToken extends TypeToken<List<AiPicMosaicHistoryEntity>> {
    public MosaicHistoryListTypeToken() {
    }
}
