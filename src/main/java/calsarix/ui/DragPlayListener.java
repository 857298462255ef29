/*
 * Relays state changes from a row's drag-listen widget to the main thread, for one music entity
 * and its play button.
 */
package calsarix.ui;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;

import app.ui.listeners.UiActionRunnable;

public final class DragPlayListener implements QuateTorDragListenWidget.OnDragPlayListener {
    public final BgmSelectAdapter adapter;
    public final BgmDetailEntity entity;
    public final ImageView view;

    public DragPlayListener(BgmSelectAdapter adapter, BgmDetailEntity entity, ImageView view) {
        this.adapter = adapter;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void onStateChanged(int result) {
        // Results 1 and 2 each post a different runnable carrying the entity, a numeric code and
        // the button; any other result is ignored. The main executor of the adapter's
        // activityContext runs them on the main thread, where the button may be changed.
        if (result == 1) {
            ContextCompat.getMainExecutor(adapter.activityContext).execute(new MultiActionRunnable(entity, 14, view));
        } else if (result == 2) {
            ContextCompat.getMainExecutor(adapter.activityContext).execute(new UiActionRunnable(entity, 19, view));
        }
    }
}
