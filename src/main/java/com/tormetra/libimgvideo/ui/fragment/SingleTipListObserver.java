/*
 * Handles the tip-list response for the single-image fragment. The type field decides the action:
 * type 4 fills the input with the first suggestion, and type 1 opens a ReferenceDialog with all
 * suggestions. For type 1, generation falls back to startGenerate(false, true) when no usable list
 * arrives. The generating flag is cleared first on every response.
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

public final class SingleTipListObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public SingleTipListObserver(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoSingleFragment fragment = this.owner;
        // isGenerating is reset before any parsing or branching, so every response re-enables
        // submission, even one that ends in an error.
        fragment.isGenerating = false;
        JsonObjectWrapper jsonObjectWrapperParse = JsonParser.parse(str);
        Integer integer = jsonObjectWrapperParse.getInteger("type");
        String string2 = jsonObjectWrapperParse.getString("param");
        // An empty param carries no suggestions. Only a type 1 request continues, by starting
        // generation directly, and other types simply end.
        if (TextUtils.isEmpty(string2)) {
            if (integer.intValue() == 1) {
                fragment.startGenerate(false, true);
            }
        } else {
            ResponseDataEntity responseDataEntityParseResponse = ResponseParser.parseResponse(string2, true);
            if (!responseDataEntityParseResponse.isNormal) {
                if (integer.intValue() == 1) {
                    fragment.startGenerate(false, true);
                }
            } else {
                JsonConverter gson = new JsonConverter();
                AiImgVideoSingleFragmentStringList typeToken = new AiImgVideoSingleFragmentStringList();
                Type type = typeToken.getType();
                // The result is deserialized through the type token from
                // AiImgVideoSingleFragmentStringList, so the list holds Strings and can be cast to
                // CharSequence.
                List arrayList = (List) gson.fromJson(responseDataEntityParseResponse.result, type);
                // Type 4 uses only the first suggestion and does nothing on an empty list. Type 1
                // shows the whole list in the dialog, which receives the fragment as its second
                // argument.
                if (integer.intValue() == 4 && arrayList.size() > 0) {
                    fragment.binding.inputText.setText((CharSequence) arrayList.get(0));
                }
                if (integer.intValue() == 1) {
                    new ReferenceDialog(fragment.fragmentActivity, arrayList, fragment).show();
                }
            }
        }
    }
}
