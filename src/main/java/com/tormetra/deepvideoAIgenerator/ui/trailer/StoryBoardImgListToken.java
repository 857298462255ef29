/*
 * Gson TypeToken that keeps the List<StoryBoardImgBean> type, for reading JSON arrays.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.StoryBoardImgBean;

import java.util.List;

class StoryBoardImgListToken extends TypeToken<List<StoryBoardImgBean>> {
}
