/*
 * Carries one deferred job chosen by kind, with target as the receiver and arg1 to arg3 as its
 * arguments, each cast to the type its branch needs when run executes. Kind 0 resets a use case
 * and rebuilds its state. Kind 1 reads a video's first frame and posts a layout fit to the main
 * handler. Kind 2 writes a label to a sink and then passes a request on. Any other kind forwards
 * an event to a dispatcher.
 */
package app.tasks;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.Listener;
import app.camera.Registration;
import app.dispatch.Dispatcher;
import app.events.Event;
import app.pipeline.AbstractHandler;
import app.pipeline.Sink;
import app.pipeline.Stage;
import app.requests.Request;
import app.text.Labels;

import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.deepvideoAIgenerator.adapters.VideoExchangeAdapter;

/* Runnable whose work is selected by kind; the four objects are its arguments. */
public final class SwitchRunnable implements Runnable {
    /**
     * Chosen at construction, where it is the last constructor argument rather than the first.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public SwitchRunnable(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                AppDirUtils appDirUtils = (AppDirUtils) this.target;
                String str = (String) this.arg1;
                Registration registration = (Registration) this.arg2;
                Listener listener = (Listener) this.arg3;
                // The use case is rebound, all bindings dropped, state reset and listeners
                // notified before state is checked; finishReset runs only if state is then 4.
                appDirUtils.log("Use case " + str + " RESET", null);
                appDirUtils.useCaseGroup.bindUseCase(str, registration, listener);
                appDirUtils.unbindAll();
                appDirUtils.resetState();
                appDirUtils.notifyListeners();
                if (appDirUtils.state == 4) {
                    appDirUtils.finishReset();
                    return;
                }
                return;
            case 1:
                VideoExchangeAdapter videoExchangeAdapter = (VideoExchangeAdapter) this.target;
                VideoProcessManage videoProcessManage = (VideoProcessManage) this.arg1;
                VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) this.arg2;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.arg3;
                // The frame is read on whichever thread runs this, and only the layout fit is
                // posted to mainHandler; a null frame leaves the layout untouched.
                Bitmap videoFrame = videoProcessManage.getFirstFrame(videoExchangeDBEntity.normalVideoPath);
                if (videoFrame != null) {
                    int width = videoFrame.getWidth();
                    final int height = videoFrame.getHeight();
                    videoExchangeAdapter.mainHandler.post(
                            () -> videoExchangeAdapter.fitVideoLayout(constraintLayout, videoExchangeDBEntity, width, height));
                    return;
                }
                return;
            case 2:
                Labels labels = (Labels) this.target;
                Sink sink = (Sink) this.arg1;
                Request request = (Request) this.arg2;
                AbstractHandler abstractHandler = (AbstractHandler) this.arg3;
                // For example, shading "[ ] item" writes falseLabel and shading without "[ ]"
                // writes trueLabel; the sink is set before the request reaches the next handler.
                sink.setValue(!request.shading.contains("[ ]") ? labels.trueLabel : labels.falseLabel);
                ((Stage.Handler) abstractHandler).handle(request);
                return;
            // Any kind other than 0, 1 or 2 dispatches arg1 as the event, arg2 as the handler and
            // arg3 as the sink.
            default:
                ((Dispatcher) this.target).dispatch((Event) this.arg1, (AbstractHandler) this.arg2, (Sink) this.arg3);
                return;
        }
    }
}
