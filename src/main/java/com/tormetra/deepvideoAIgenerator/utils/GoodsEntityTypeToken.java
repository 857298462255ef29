/*
 * Lets Gson read the GoodsEntity type from this subclass's generic superclass.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.GoodsEntity;

class GoodsEntityTypeToken extends TypeToken<GoodsEntity> {
    public GoodsEntityTypeToken() {
    }
}
