package com.tormetra.deepvideoAIgenerator.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.GoodsEntity;

/**
 * Subclass that captures GoodsEntity as a Gson type token.
 */
class GoodsUtils$1 extends TypeToken<GoodsEntity> {
    public GoodsUtils$1() {
    }
}
