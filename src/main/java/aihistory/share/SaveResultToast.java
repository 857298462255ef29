/*
 * Runnable that shows a short toast on the current activity, with the text chosen by the saved
 * flag.
 */
package aihistory.share;

import android.widget.Toast;

import app.AppLifecycleManager;

/**
 * 显示图片保存结果提示
 */
public final class SaveResultToast implements Runnable {
    public final boolean saved;

    public SaveResultToast(boolean saved) {
        this.saved = saved;
    }

    @Override
    public void run() {
        Toast.makeText(AppLifecycleManager.getCurrentActivity(),
                this.saved ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();
    }
}
