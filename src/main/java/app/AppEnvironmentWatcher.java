package app;

import android.text.TextWatcher;

/**
 * TextWatcher base for input screens that only react once the text has changed: subclasses
 * implement afterTextChanged, the two earlier notifications need no handling.
 */
public abstract class AppEnvironmentWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
