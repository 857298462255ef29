package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.StoryBoardImgBean;

import java.util.List;

/**
 * Anonymous subclass so TypeToken keeps the generic type List<StoryBoardImgBean> at runtime.
 */
class MivoViaHistoryFragment$12 extends TypeToken<List<StoryBoardImgBean>> {
    public MivoViaHistoryFragment$12() {}
}
