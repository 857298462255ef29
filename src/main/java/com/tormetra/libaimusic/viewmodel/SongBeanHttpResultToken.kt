/*
 * Captures the generic type HttpResult<AiMusicDetailEntity> as a Gson TypeToken subclass, so
 * parsers can recover it at runtime.
 */
package com.tormetra.libaimusic.viewmodel

import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity
import com.tormetra.baselib.net.HttpResult

class SongBeanHttpResultToken : TypeToken<HttpResult<AiMusicDetailEntity>>() {}
