/*
 * Shows one fixed toast message when run.
 */
package com.tormetra.baselib.utils;

public final class ServiceConfigNotice implements Runnable {

    @Override
    public final void run() {
        String string = "采用service配置";
        androidx.appcompat.widget.AppInit.showToast(string, 0);
    }
}
