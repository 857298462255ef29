/*
 * Handles a parameter reply for the word-to-video fragment. It clears the in-flight flag and reads
 * the "type" and "param" fields. It then unwraps "param" as a response envelope and decodes that
 * envelope's result as a list of strings. For type 7, the first string is shown in the quote text
 * view.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import converter.JsonConverter;
import json.JsonObjectWrapper;
import json.JsonParser;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class ParamParseObserver implements Observer<String> {
    public final AiWordVideoFragment owner;

    public ParamParseObserver(AiWordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(String result) {
        // The flag is cleared before any parsing, so it is reset even when a missing param or an
        // abnormal envelope makes the method return early.
        owner.requesting = false;

        JsonObjectWrapper wrapper = JsonParser.parse(result);
        Integer type = wrapper.getInteger("type");
        String paramValue = wrapper.getString("param");
        if (TextUtils.isEmpty(paramValue)) return;
        ResponseDataEntity entity = ResponseParser.parseResponse(paramValue, true);
        if (!entity.isNormal) return;

        JsonConverter parser = new JsonConverter();
        // The anonymous-subclass type token keeps the List<String> element type for the JSON
        // converter.
        Type collectionType = new AiWordVideoOuterFragmentStringList().getType();
        List<String> list = (List<String>) parser.fromJson(entity.result, collectionType);

        // An empty list leaves the current text as it is, and any type other than 7 is ignored.
        if (type == 7 && list.size() > 0) {
            owner.binding.quateTorPrinter.setText(list.get(0));
        }
    }
}
