/*
 * Keeps the game-play edit widget's character counter in step with its text. After each edit, the
 * full text length is passed to the widget and a change notification goes out on the app-wide
 * event bus.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;

import events.AppEventBus;

public final class GamePlayTextWatcher implements TextWatcher {
    public final AiGamePlayEditWidget widget;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public GamePlayTextWatcher(AiGamePlayEditWidget aiGamePlayEditWidget) {
        this.widget = aiGamePlayEditWidget;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The count is the length of the whole current text, not of the edit itself. For example,
        // typing a fifth character passes 5, and clearing the field passes 0.
        int length = editable.toString().length();
        this.widget.updateCounter(length);
        AppEventBus.getInstance().notifyChanged();
    }
}
