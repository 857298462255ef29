package com.tormetra.baselib.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.StsResponseEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * Keeps the generic type HttpResult<StsResponseEntity> so Gson can fill result with the right
 * type.
 */
class TOSUploadUtils$2$1 extends TypeToken<HttpResult<StsResponseEntity>> {
    public TOSUploadUtils$2$1() {}
}
