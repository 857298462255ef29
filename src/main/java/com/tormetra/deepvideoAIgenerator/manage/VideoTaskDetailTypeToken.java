package com.tormetra.deepvideoAIgenerator.manage;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * Carries the generic type HttpResult<MivoViaTaskDetailEntity> so Gson can parse the task detail
 * reply.
 */
class VideoTaskDetailTypeToken extends TypeToken<HttpResult<MivoViaTaskDetailEntity>> {
   public VideoTaskDetailTypeToken() {
   }
}
