package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.StoryBoardImgBean;

import java.util.List;

/**
 * Subclass so TypeToken keeps the generic type List<StoryBoardImgBean> at runtime.
 */
class MivoViaHistoryImgListTypeToken extends TypeToken<List<StoryBoardImgBean>> {
    public MivoViaHistoryImgListTypeToken() {}
}
