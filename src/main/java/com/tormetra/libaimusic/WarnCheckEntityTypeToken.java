/*
 * Gson TypeToken subclass giving the risk-review JSON parser WarnCheckEntity's type.
 */
package com.tormetra.libaimusic;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
    public WarnCheckEntityTypeToken() {
    }
}
