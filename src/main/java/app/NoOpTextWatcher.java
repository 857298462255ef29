package app;

import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses only react to afterTextChanged. The other two callbacks are
 * required by TextWatcher and left empty.
 */
public abstract class NoOpTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
