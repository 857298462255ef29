/*
 * Gson type token naming WarnCheckEntity, used by the audit callbacks' parsing.
 */
package com.tormetra.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
    public WarnCheckEntityTypeToken() {}
}
