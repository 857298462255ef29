package notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A notice posted to the UI thread, chosen by type: 10 shows the text as a short toast on the
 * target activity (nothing for empty text).
 */
public final class UiNoticeRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object arg;

    public UiNoticeRunnable(Object target, int type, Object arg) {
        this.target = target;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 10: {
                String notice = (String) arg;
                if (!TextUtils.isEmpty(notice)) {
                    Toast.makeText((Activity) target, notice, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("UiNoticeRunnable has no case " + type);
        }
    }
}
