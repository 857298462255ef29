package tasks;

import android.view.View;

import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;

/**
 * A view state change run on the UI thread; type selects which. Type 3 mirrors the wish model
 * list's edit mode on its activity: the bottom layout hides while editing.
 */
public final class ViewStateTask implements Runnable {

    public final int type;
    public final Object target;
    public final boolean flag;

    public ViewStateTask(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                AiMineCalsaRixModelActivity activity = (AiMineCalsaRixModelActivity) target;
                activity.bottomLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
                return;
            }
            default:
                throw new IllegalArgumentException("ViewStateTask has no case " + type);
        }
    }
}
