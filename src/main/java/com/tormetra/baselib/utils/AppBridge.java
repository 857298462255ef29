package com.tormetra.baselib.utils;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;

/**
 * Singleton through which screens hand an inspiration template back to the app's main screen;
 * the main screen registers itself as callback.
 */
public final class AppBridge {
    public interface Callback {
        /**
         * Switches the main screen to the function the template belongs to (its functionName, e.g.
         * 双图模式) and fills it with the template's prompt and saved pictures (threeImgPhonePath).
         */
        void changeModeWithData(AiInspirationDetailEntity.ResultBean data);
    }

    public static volatile AppBridge instance = null;

    public Callback callback;

    /**
     * Double-checked locking; instance is volatile so other threads see a fully built object.
     */
    public static AppBridge getInstance() {
        if (instance == null) {
            synchronized (AppBridge.class) {
                if (instance == null) {
                    instance = new AppBridge();
                }
            }
        }
        return instance;
    }
}
