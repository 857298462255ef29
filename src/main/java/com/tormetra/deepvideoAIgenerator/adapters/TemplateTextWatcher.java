/*
 * Writes the trimmed text of a template row's EditText back into its entity after each change.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.tormetra.baselib.entities.TemplateContentEntity;

public final class TemplateTextWatcher implements TextWatcher {
    public final TemplateAdapter.TemplateViewHolder holder;
    public final TemplateContentEntity entity;

    public TemplateTextWatcher(TemplateAdapter.TemplateViewHolder holder, TemplateContentEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focus check adds a second guard beside the focus listener. Text changes made while
        // the field lacks focus, such as setText during binding, never overwrite the entity's
        // content.
        if (holder.contentEdit.hasFocus()) {
            entity.setContent(s.toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
