package com.tormetra.deepvideoAIgenerator.manage;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * The subclass keeps the full generic type at runtime so Gson can build
 * HttpResult<MivoViaTaskDetailEntity>.
 */
class MixVideoManage$6$1 extends TypeToken<HttpResult<MivoViaTaskDetailEntity>> {
    MixVideoManage$6$1() {
    }
}
