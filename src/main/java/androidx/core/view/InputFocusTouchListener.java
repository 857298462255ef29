package androidx.core.view;

import android.view.MotionEvent;
import android.view.View;

import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

/**
 * Touch listener chosen by index. Index 2: when a touch on the AI person fragment's scroll view
 * ends, its input field takes focus and the soft keyboard opens. The event is never consumed.
 */
public final class InputFocusTouchListener implements View.OnTouchListener {
    public final int index;

    public final Object target;

    public InputFocusTouchListener(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.index) {
            case 2:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DallaVoMakeFragment fragment = (DallaVoMakeFragment) this.target;
                    fragment.etInput.requestFocus();
                    CommonUtils.showSoftKeyboard(fragment.etInput);
                }
                return false;
            default:
                return false;
        }
    }
}
