/*
 * Resets a background-music row when its drag-listen widget reports a state change. For status 1
 * or 2 it marks the entity as not playing and puts the play icon back on the row's listen button.
 * Both updates are posted through the adapter's context to the main executor, so they run on the
 * UI thread whichever thread calls onStateChanged.
 */
package app.pelrenor.select;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;

public final class BgmDragPlayListener implements QuateTorDragListenWidget.OnDragPlayListener {
    public final BgmSelectAdapter adapter;
    public final PelreNorBgmDetailEntity entity;
    public final ImageView view;

    public BgmDragPlayListener(BgmSelectAdapter adapter, PelreNorBgmDetailEntity entity, ImageView view) {
       this.adapter = adapter;
       this.entity = entity;
       this.view = view;
    }

    @Override
    public final void onStateChanged(int status) {
        // Any status other than 1 or 2 is ignored.
        if (status == 1) {
            ContextCompat.getMainExecutor(adapter.context).execute(() -> {
                entity.isPlay = false;
                view.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
            });
        } else if (status == 2) {
            ContextCompat.getMainExecutor(adapter.context).execute(() -> {
                entity.isPlay = false;
                view.setImageResource(com.tormetra.baselib.R.mipmap.listen_play);
            });
        }
    }
}
