/*
 * Holds four untyped references whose meaning depends on the callback that runs. attach reads them
 * as a capture session, a surface list, a device controller and a capture config. onSubmit reads
 * them as a video list adapter, two thumb ImageViews and a video entity. Each method casts the
 * fields to its own types, so an instance works only for the interface it was built for.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.deepvideoAIgenerator.adapters.VideoListAdapter2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

import java.util.List;

import capture.CaptureConfig;
import device.DeviceController;

public final class ImageBindListener implements futures.ResultDispatcher.Resolver, PopFeedbackWindow.OnFeedbackListener {
    public final Object adapter;
    public final Object entity;
    public final Object primaryView;
    public final Object secondaryView;

    public ImageBindListener(Object adapter, Object primaryView, Object secondaryView, Object entity) {
        this.adapter = adapter;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.entity = entity;
    }

    @Override
    public final String attach(futures.ResultDispatcher.ResultListener resultListener) {
        CaptureSession session = (CaptureSession) this.adapter;
        List list = (List) this.primaryView;
        DeviceController deviceController = (DeviceController) this.secondaryView;
        CaptureConfig config = (CaptureConfig) this.entity;
        // The inner synchronized block takes the same lock again, which Java allows because
        // monitors are reentrant. The surface swap and the listener setup happen under one hold of
        // the lock.
        synchronized (session.lock) {
            synchronized (session.lock) {
                // Surfaces configured earlier are released before the new list is acquired and
                // recorded as configuredSurfaces.
                session.releaseSurfaces();
                surfaces.SurfaceRegistry.acquire(list);
                session.configuredSurfaces = list;
            }
            // A second attach on the same session throws IllegalStateException, so the open
            // listener is set once per session.
            Preconditions.checkState(session.openListener == null, "The openCaptureSessionCompleter can only set once!");
            session.openListener = resultListener;
            // The config is dispatched only after the listener is installed, while the lock is
            // still held.
            deviceController.callbacks.dispatch(config);
        }
        return "openCaptureSession[session=" + session + "]";
    }

    @Override
    public final void onSubmit(String feedback, boolean likeResult) {
        VideoListAdapter2 videoListAdapter2 = (VideoListAdapter2) this.adapter;
        ImageView thumbUp = (ImageView) this.primaryView;
        ImageView thumbDown = (ImageView) this.secondaryView;
        VideoDetailEntity entity = (VideoDetailEntity) this.entity;
        // A false likeResult changes nothing. True hides the thumb-up view, shows the thumb-down
        // view and reports action 2 with the feedback text.
        if (likeResult) {
            thumbUp.setImageDrawable(videoListAdapter2.context.getDrawable(2131755295));
            thumbUp.setVisibility(View.GONE);
            thumbDown.setImageDrawable(ContextCompat.getDrawable(videoListAdapter2.context, 2131755267));
            thumbDown.setVisibility(View.VISIBLE);
            ((MivoViaHistoryFragment) videoListAdapter2.guideListener).reportVideoAction(2, entity, feedback);
        }
    }
}
