/*
 * Captures the full generic type HttpResult<List<GoodsEntity>> so that Gson keeps the list's
 * element type when it parses the goods response.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

class AiUpdateVipManager$1$1 extends TypeToken<HttpResult<List<GoodsEntity>>> {
    public AiUpdateVipManager$1$1() {
    }
}
