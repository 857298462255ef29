package app.tasks2;

import android.opengl.GLES20;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * The GL texture frames are drawn into and the output surfaces drawn to, each with the EGL
 * surface made for it (PENDING until one is made).
 */
public final class TextureHandleHolder {
    public static final Object PENDING = new Object();

    public final Map<Surface, Object> surfaces = new HashMap<>();
    public int textureId = -1;
    public boolean active;
    public boolean attached;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /** Creates the texture once. */
    public void ensureTexture() {
        if (textureId != -1) {
            return;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
    }

    /** Drops the surfaces that were released, keeping the live ones. */
    public void refresh() {
        surfaces.keySet().removeIf(surface -> !surface.isValid());
    }

    public void release() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        surfaces.clear();
        active = false;
        attached = false;
    }
}
