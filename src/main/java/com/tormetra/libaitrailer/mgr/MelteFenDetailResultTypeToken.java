package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * Type token for HttpResult wrapping MelteFenDetailEntity, used to parse the detail reply.
 */
class MelteFenDetailResultTypeToken extends TypeToken<HttpResult<MelteFenDetailEntity>>{
    public MelteFenDetailResultTypeToken() {}
}
