/*
 * Runnable whose mode code picks what appears on screen. Mode 0 opens the material upload popup,
 * and any other value shows a short toast.
 */
package app.meltefen.listener;

import android.widget.Toast;

import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;

public final class MaterialUploadTask implements Runnable {
    public final MelteFenMakeActivity activity;
    public final int mode;

    public MaterialUploadTask(MelteFenMakeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                new PopUploadMaterial(activity).showPopupWindow();
                break;
            }
            default: {
                // Every mode but 0 lands here, for example 1 or -1, and shows a message saying the
                // server failed and to retry later.
                Toast.makeText(activity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
