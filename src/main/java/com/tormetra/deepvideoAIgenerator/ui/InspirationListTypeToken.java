/*
 * Subclasses Gson's TypeToken so the generic type List<InspirationListBean> stays readable at
 * runtime for JSON deserialization.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;

import java.util.List;

class InspirationListTypeToken extends TypeToken<List<InspirationListBean>> {
    public InspirationListTypeToken() {
    }
}
