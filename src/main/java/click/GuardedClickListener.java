package click;

import android.view.View;

import com.tormetra.baselib.utils.AppUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

/**
 * Click handler that ignores repeated taps; kind picks the action and target is its screen.
 * 3: the overlay shown over the drawing screen while the keyboard is up closes the keyboard.
 */
public final class GuardedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GuardedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (kind) {
            case 3:
                AiDrawingFragment fragment = (AiDrawingFragment) target;
                AppUtils.hideSoftInput(fragment.binding.inputField);
                break;
            default:
                break;
        }
    }
}
