/*
 * Gson TypeToken that keeps the List<VideoDetailEntity> type, so JSON arrays are read into that
 * list.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.VideoDetailEntity;

import java.util.List;

class VideoDetailListToken extends TypeToken<List<VideoDetailEntity>> {
    public VideoDetailListToken() {
    }
}
