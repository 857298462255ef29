package com.tormetra.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * Captures WarnCheckEntity as a generic Type for the JSON converter.
 */
class AliOssWarnCheckPresenter$6$1 extends TypeToken<WarnCheckEntity> {
    public AliOssWarnCheckPresenter$6$1() {}
}
