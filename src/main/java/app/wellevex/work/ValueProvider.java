/*
 * Exposes the image photo request held by an implementing object.
 */
package app.wellevex.work;

import app.tasks2.ImagePhotoListener;

public interface ValueProvider {
    ImagePhotoListener getRequest();
}
