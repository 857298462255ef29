/*
 * Reacts to play-state changes from a drag-to-listen widget for one background-music entry. State
 * 1 and state 2 each post a different runnable onto the main-thread executor of the owning
 * adapter's context. Both runnables hold the entity and its image view. Any other state is
 * ignored.
 */
package meltefen.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.ui.listeners.UiActionRunnable;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;

public final class BgmVoiceDragListener implements QuateTorDragListenWidget.OnDragPlayListener {
    public final BgmSelectAdapter owner;
    public final BgmVoiceEntity entity;
    public final ImageView view;

    public BgmVoiceDragListener(BgmSelectAdapter bgmSelectAdapter, BgmVoiceEntity bgmVoiceEntity, ImageView imageView) {
        this.owner = bgmSelectAdapter;
        this.entity = bgmVoiceEntity;
        this.view = imageView;
    }

    @Override // com.tormetra.baselib.widgets.QuateTorDragListenWidget.OnDragPlayListener
    public final void onStateChanged(int i) {
        // The executor comes from the adapter's context, so the posted view work always runs on
        // the main thread, whatever thread reports the state change.
        if (i == 1) {
            Context context = this.owner.context;
            ContextCompat.getMainExecutor(context).execute(new MultiActionRunnable(this.entity, 9, this.view));
        } else if (i == 2) {
            Context context2 = this.owner.context;
            ContextCompat.getMainExecutor(context2).execute(new UiActionRunnable(this.entity, this.view));
        }
    }
}
