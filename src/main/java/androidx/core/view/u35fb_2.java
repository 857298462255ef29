package androidx.core.view;

import android.view.MotionEvent;
import android.view.View;

import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

/**
 * Touch listener chosen by index. Index 2: when a touch on the AI person fragment's scroll view
 * ends, its input field takes focus and the soft keyboard opens. The event is never consumed.
 */
public final class u35fb_2 implements View.OnTouchListener {
    public final int 㘭;

    public final Object ᑾ;

    public u35fb_2(int index, Object obj) {
        this.㘭 = index;
        this.ᑾ = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.㘭) {
            case 2:
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DallaVoMakeFragment fragment = (DallaVoMakeFragment) this.ᑾ;
                    fragment.etInput.requestFocus();
                    CommonUtils.showSoftKeyboard(fragment.etInput);
                }
                return false;
            default:
                return false;
        }
    }
}
