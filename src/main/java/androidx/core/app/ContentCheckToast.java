package androidx.core.app;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user on the given activity why a content check stopped the flow. Kind 2: the picture
 * did not pass the image audit. Kind 3: the text check got no answer (network).
 */
public final class ContentCheckToast implements Runnable {

    public final Activity activity;
    public final int kind;

    public ContentCheckToast(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                Toast.makeText(activity, "图片内容违规，请更换图片后重试", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            default:
                throw new IllegalArgumentException("ContentCheckToast has no kind " + kind);
        }
    }
}
