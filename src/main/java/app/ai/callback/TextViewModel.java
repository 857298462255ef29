package app.ai.callback;

import androidx.lifecycle.u14fb_2;
import androidx.lifecycle.u303c_2;

public final class TextViewModel extends u14fb_2 {
    /**
     * Holds the raw response text, or null after a failed request.
     */
    public u303c_2<String> textResult;

    public TextViewModel() {
        new u303c_2<>();
        new u303c_2<>();
        textResult = new u303c_2<>();
    }
}
