package com.tormetra.deepvideoAIgenerator.manage;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * The subclass keeps the full generic type at runtime so Gson can build
 * HttpResult<MivoViaTaskDetailEntity>.
 */
class MixVideoTaskDetailTypeToken extends TypeToken<HttpResult<MivoViaTaskDetailEntity>> {
    MixVideoTaskDetailTypeToken() {
    }
}
