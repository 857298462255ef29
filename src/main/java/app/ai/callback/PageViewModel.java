package app.ai.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.u14fb_2;
import androidx.lifecycle.u303c_2;

public final class PageViewModel extends u14fb_2 {

    /**
     * Bound to the main looper; HistoryCallback posts both of its outcomes through this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final u303c_2<String> listResult = new u303c_2<>();

    public final u303c_2<String> detailResult = new u303c_2<>();
}
