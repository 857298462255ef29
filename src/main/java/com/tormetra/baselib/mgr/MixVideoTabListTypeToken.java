/*
 * Subclassing TypeToken keeps the full type HttpResult<List<AiMixVideoTabEntity>> at run time, so
 * Gson can build the tab list.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

class MixVideoTabListTypeToken extends TypeToken<HttpResult<List<AiMixVideoTabEntity>>> {
    public MixVideoTabListTypeToken() {
    }
}
