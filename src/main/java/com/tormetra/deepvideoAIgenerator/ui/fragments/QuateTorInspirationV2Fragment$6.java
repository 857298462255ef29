package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;

import java.util.List;

/**
 * Anonymous subclass so TypeToken keeps the generic type List<InspirationListBean> at runtime.
 */
class QuateTorInspirationV2Fragment$6 extends TypeToken<List<InspirationListBean>> {
    public QuateTorInspirationV2Fragment$6() {}
}
