/*
 * Closeable image sink that reports its format and size, creates a Surface bound to an executor
 * and event callback, and transforms matrices; Provider creates new outputs and reports an integer
 * id.
 */
package app.wellevex.work;

import android.util.Size;
import android.view.Surface;

import callbacks.EventCallback;
import tasks.TaskExecutor;

import java.io.Closeable;

public interface ImageOutput extends Closeable
{
    @Override
    void close();
    
    Surface createSurface(final TaskExecutor executor, final EventCallback callback);
    
    int getFormat();
    
    Size getSize();
    
    void transformMatrix(final float[] target, final float[] source);
    
    public abstract static class Provider
    {
        public abstract ImageOutput createOutput();
        
        public abstract int getId();
    }
}
