package com.tormetra.libaippt.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the PPT template categories (reply body of template_tags, "" on failure) for
 * AiPowerPointFragment: the tag row shows them with the first selected, and the templates of the
 * first tag are loaded; without tags those of all categories ("全部"). The PPT page passes kind 2.
 */
public final class TemplateTagsObserver implements Observer {
    public final int kind;
    public final Object target;

    public TemplateTagsObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        AiPowerPointFragment fragment = (AiPowerPointFragment) target;
        String json = (String) obj;
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject reply = new JSONObject(json);
                JSONArray result = reply.optInt("code") == 1 ? reply.optJSONArray("result") : null;
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                        tags.add(result.getString(i));
                    }
                }
            } catch (JSONException e) {
                tags.clear();
            }
        }
        fragment.tagAdapter.selectedPosition = 0;
        fragment.tagAdapter.setData(tags);
        fragment.viewModel.loadTemplates(tags.isEmpty() ? "全部" : tags.get(0));
    }
}
