/*
 * Wraps an EditText as a WordAdapter.WordListener, so whoever receives the listener can reach the
 * field.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.EditText;

public final class EditTextHolder implements WordAdapter.WordListener {
    public final EditText editText;

    public EditTextHolder(EditText editText) {
        this.editText = editText;
    }
}
