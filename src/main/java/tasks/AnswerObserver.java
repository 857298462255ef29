package tasks;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

/**
 * Observer of an answer text. kind 1: the drawing tab, whose prompt input takes the answer.
 */
public final class AnswerObserver implements Observer<String> {
    public final int kind;
    public final Object target;

    public AnswerObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(String answer) {
        if (kind == 1) {
            AiDrawingFragment fragment = (AiDrawingFragment) target;
            fragment.hideLoading();
            // An empty answer leaves the prompt as it is.
            if (TextUtils.isEmpty(answer)) {
                return;
            }
            EditText input = fragment.binding.inputField;
            input.setText(answer);
            input.setSelection(input.getText().length());
        }
    }
}
