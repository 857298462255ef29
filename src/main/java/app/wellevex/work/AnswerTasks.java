package app.wellevex.work;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.Surface;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.util.Consumer;

/**
 * Small tasks posted to a view's thread or an executor.
 */
public final class AnswerTasks {

    private AnswerTasks() {
    }

    /**
     * kind 6: tells a surface consumer that its surface will not be used (result code 4); any
     * other kind: puts the filters on an EditText.
     */
    public static final class AnswerRunnable implements Runnable {
        public final Object target;
        public final int kind;
        public final Object argument;

        public AnswerRunnable(Object target, int kind, Object argument) {
            this.target = target;
            this.kind = kind;
            this.argument = argument;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            switch (kind) {
                case 6:
                    ((Consumer<SurfaceRequest.RequestResult>) target).accept(new SimpleRequestResult(4, (Surface) argument));
                    return;
                default:
                    ((EditText) target).setFilters((InputFilter[]) argument);
                    return;
            }
        }
    }

    /** Shows a video frame in an image view of a list item. */
    public static final class BitmapTask implements Runnable {
        public final Object owner;
        public final ImageView imageView;
        public final Bitmap bitmap;
        public final int kind;

        public BitmapTask(Object owner, ImageView imageView, Bitmap bitmap, int kind) {
            this.owner = owner;
            this.imageView = imageView;
            this.bitmap = bitmap;
            this.kind = kind;
        }

        @Override
        public void run() {
            imageView.setImageBitmap(bitmap);
        }
    }
}
