/*
 * Gson TypeToken capturing List<InspirationListBean>, so a JSON array deserializes into a list of
 * those beans.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;

import java.util.List;

class AiImgVideoSingleTestFragmentInspirationList extends TypeToken<List<InspirationListBean>> {
    AiImgVideoSingleTestFragmentInspirationList() {
    }
}
