package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;

import java.util.List;

/**
 * Subclass so TypeToken keeps the generic type List<InspirationListBean> at runtime.
 */
class InspirationBeanListTypeToken extends TypeToken<List<InspirationListBean>> {
    public InspirationBeanListTypeToken() {}
}
