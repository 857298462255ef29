/*
 * Attaches a row's text watcher when its EditText gains focus and detaches it when focus is lost.
 * This way only the field being typed in writes back to its entity, and programmatic text changes
 * on unfocused rows are ignored.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextWatcher;
import android.view.View;

public final class TemplateFocusListener implements View.OnFocusChangeListener {
    public final TemplateAdapter.TemplateViewHolder holder;
    public final TextWatcher watcher;

    public TemplateFocusListener(TemplateAdapter.TemplateViewHolder holder, TemplateTextWatcher watcher) {
        this.holder = holder;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.contentEdit.addTextChangedListener(watcher);
        } else {
            holder.contentEdit.removeTextChangedListener(watcher);
        }
    }
}
