/*
 * Carries the full generic type HttpResult<StsResponseEntity>, so Gson can parse the credentials
 * reply.
 */
package com.tormetra.baselib.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.StsResponseEntity;
import com.tormetra.baselib.net.HttpResult;

class StsResultTypeToken extends TypeToken<HttpResult<StsResponseEntity>> {
    public StsResultTypeToken() {}
}
