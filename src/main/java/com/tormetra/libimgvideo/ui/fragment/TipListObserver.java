/*
 * Handles the tip-list response for the double-image fragment. Type 5 puts the first suggestion
 * into the input, and type 2 opens a ReferenceDialog with the full list. For type 2, generation
 * falls back to generateVideo(false, false) when the param is empty or abnormal. The fragment's
 * submitting flag is cleared before anything else.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

import dialog.ReferenceDialog;
import json.JsonObjectWrapper;
import json.JsonParser;
import converter.JsonConverter;

public final class TipListObserver implements androidx.lifecycle.Observer {
    public final ImgVideoDoubleFragment owner;

    public TipListObserver(ImgVideoDoubleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        ImgVideoDoubleFragment fragment = this.owner;
        // isSubmitting is cleared up front, so every branch below, including the fallback and the
        // no-op cases, leaves the fragment ready to submit again.
        fragment.isSubmitting = false;
        List arrayList;
        JsonObjectWrapper jsonObjectWrapperParse = JsonParser.parse(str);
        Integer integer = jsonObjectWrapperParse.getInteger("type");
        String string2 = jsonObjectWrapperParse.getString("param");
        // Without a param there is nothing to show. Type 2 proceeds straight to generation, and
        // any other type ends silently.
        if (TextUtils.isEmpty(string2)) {
            if (integer.intValue() == 2) {
                fragment.generateVideo(false, false);
            }
        } else {
            ResponseDataEntity responseDataEntityParseResponse = ResponseParser.parseResponse(string2, true);
            // An abnormal response is treated like a missing one, so a type 2 request still
            // generates instead of stalling.
            if (!responseDataEntityParseResponse.isNormal) {
                if (integer.intValue() == 2) {
                    fragment.generateVideo(false, false);
                }
            } else {
                JsonConverter gson = new JsonConverter();
                AiImgVideoDoubleFragmentStringList typeToken = new AiImgVideoDoubleFragmentStringList();
                Type type = typeToken.getType();
                 // The typed token from AiImgVideoDoubleFragmentStringList makes the JSON result
                 // deserialize as a list of Strings.
                 arrayList = (List) gson.fromJson(responseDataEntityParseResponse.result, type);
                // Type 5 writes only element 0, and an empty list leaves the input as it was. Type
                // 2 passes the entire list to the dialog.
                if (integer.intValue() == 5 && arrayList.size() > 0) {
                    fragment.binding.inputText.setText((CharSequence) arrayList.get(0));
                }
                if (integer.intValue() == 2) {
                    new ReferenceDialog(fragment.fragmentActivity, arrayList, fragment).show();
                }
            }
        }
    }
}
