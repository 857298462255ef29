/*
 * TypeToken subclass that hands Gson the WarnCheckEntity type to parse into.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class ScriptWarnCheckTypeToken extends TypeToken<WarnCheckEntity> {
    public ScriptWarnCheckTypeToken() {
    }
}
