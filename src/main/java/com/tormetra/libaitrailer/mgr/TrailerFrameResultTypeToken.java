/*
 * Named TypeToken subclass so Gson keeps the generic HttpResult<TrailerFrameEntity> type.
 * FrameReplaceCallback parses code-1 replies with it.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.net.HttpResult;

class TrailerFrameResultTypeToken extends TypeToken<HttpResult<TrailerFrameEntity>>{
    public TrailerFrameResultTypeToken() {}
}
