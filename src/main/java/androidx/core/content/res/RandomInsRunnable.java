package androidx.core.content.res;

import android.widget.Toast;

import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;

import app.ai.model.ResultCode;

/**
 * UI-thread end of a failed random-inspiration request; kind picks the screen. 2: the drawing
 * screen stops its loading state; a network error also tells the user.
 */
public final class RandomInsRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final int kind;

    public RandomInsRunnable(int code, Object target, int kind) {
        this.code = code;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                AiDrawingFragment fragment = (AiDrawingFragment) target;
                fragment.hideLoading();
                if (code == ResultCode.NetworkError.code) {
                    Toast.makeText(fragment.getContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
