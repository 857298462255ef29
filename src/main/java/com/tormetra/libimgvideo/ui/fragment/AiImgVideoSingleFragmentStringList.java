/*
 * Gson TypeToken capturing List<String>, letting Gson deserialize JSON arrays into string lists.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AiImgVideoSingleFragmentStringList extends TypeToken<List<String>> {
    public AiImgVideoSingleFragmentStringList() {
    }
}
