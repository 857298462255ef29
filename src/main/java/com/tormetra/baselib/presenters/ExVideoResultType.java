/*
 * Captures the generic type HttpResult<ExVideoEntity> so queryVideoDraw can parse its reply into a
 * typed result.
 */
package com.tormetra.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.baselib.net.HttpResult;

class ExVideoResultType extends TypeToken<HttpResult<ExVideoEntity>> {
    public ExVideoResultType() {}
}
