package com.tormetra.baselib.entities;

/**
 * The picture selector's image engine; the selector's configuration holds the one shared instance.
 */
public class GlideEngine {

    public static GlideEngine instance;

    public GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
