/*
 * Runnable that shows a toast asking the user to change the picture and try again.
 */
package app.callback;

import androidx.appcompat.widget.AppInit;

public final class ChangePictureToast implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("请更换图片后重试", 0);
    }
}
