package tasks;

import android.view.View;

import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * A UI step posted with runOnUiThread. type picks the step; 4 is the PPT outline page's answer
 * state: finished shows the bottom bar with the make-PPT button and hides the stop/regenerate
 * button, unfinished does the opposite while the answer is still printing.
 */
public final class AppMessagePresenter implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public AppMessagePresenter(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) target;
                boolean finished = flag;
                activity.binding.clTitle.setVisibility(finished ? View.VISIBLE : View.GONE);
                activity.binding.leftSpacerView.setVisibility(finished ? View.GONE : View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
