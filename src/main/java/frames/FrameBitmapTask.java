package frames;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.adapters.VideoExchangeAdapter;

/**
 * Main-thread step of a video row, chosen by kind. Kind 2: the first frame of an exchanged video
 * is ready; the row is sized to the frame's width and height, then the frame becomes its cover.
 */
public final class FrameBitmapTask implements Runnable {
    public final VideoExchangeAdapter owner;
    public final Bitmap bitmap;
    public final ConstraintLayout layout;
    public final VideoExchangeDBEntity entity;
    public final ImageView cover;
    public final int kind;

    public FrameBitmapTask(VideoExchangeAdapter owner, Bitmap bitmap, ConstraintLayout layout,
                           VideoExchangeDBEntity entity, ImageView cover, int kind) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.layout = layout;
        this.entity = entity;
        this.cover = cover;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalArgumentException("FrameBitmapTask has no kind " + kind);
        }
        owner.fitVideoLayout(layout, entity, bitmap.getWidth(), bitmap.getHeight());
        ImageLoader.loadImage(owner.context, cover, bitmap, true);
    }
}
