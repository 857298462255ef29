/*
 * Subclassing TypeToken keeps WarnCheckEntity as the captured type, so Gson can parse into it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class DescribeWarnCheckTypeToken extends TypeToken<WarnCheckEntity> {
    public DescribeWarnCheckTypeToken() {
    }
}
