/*
 * Routes many unrelated callback interfaces through one object whose kind field and target
 * reference decide what each call does. Each callback casts target to the type it expects and acts
 * on it: it updates a pager, an activity or a view model, posts work to a thread, or notifies a
 * media3 player listener. The methods attachCompleter and invoke branch on kind to pick a body.
 * The other callbacks ignore kind, so an instance is only meaningful for callbacks whose expected
 * target type matches the object it was built with.
 */
package app.tasks;

import android.app.Activity;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

import app.wellevex.work.CameraException;
import dispatch.ReleaseTracker;
import media.MediaSource.MediaListener;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopFeedbackWindow;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ParentTagAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.SceneModeAdapter2;
import com.tormetra.deepvideoAIgenerator.pop.PopSelectPerson;
import com.tormetra.deepvideoAIgenerator.ui.CalnoVikDanceInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaippt.pop.PopDelReminder;
import com.tormetra.libaiwishhappy.pop.PopAiAudioRecordGuide;
import camera.CaptureOptions;
import app.surface.DeferrableSurface;
import camera.RequestConfig;
import camera.RequestFactory;
import camera2.Camera2Callback;
import events.TaskSource.TaskListener;
import futures.ResultDispatcher;
import player.PlayerCommand;
import player.PlayerState;
import tip.TipRunnable2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackHub
        implements
        ResultDispatcher.ResultSink,
        Supplier,
        TaskListener,
        MediaListener,
        ParentTagAdapter.TabListener,
        FileUtils.FileCallback,
        FileUtils.ResultCallback,
        Contact.ReplaceStorybardImgCallBack,
        SceneModeAdapter2.SceneModeListener,
        PopSelectPerson.PersonSelectCallback,
        PopFeedbackWindow.OnFeedbackListener,
        PopDelReminder.ReminderListener,
        PopAiAudioRecordGuide.Host
{
    // Selects which body runs for methods shared by several callbacks.
    public final int kind;
    /**
     * Its runtime type must match whatever the called method casts it to, or the call throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackHub(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTabChange(int position)
    {
        // The chosen parent tag's page is shown without a scroll animation; one page per tab.
        ((androidx.viewpager2.widget.ViewPager2) target).setCurrentItem(position, false);
    }

    @Override
    public void onReplaceStorybardImgResult(final int position, String newImageUrl)
    {
        // The new image URL is not passed on; only the position and the activity reach the
        // runnable, which runs on the UI thread.
        final Activity activity = ((AmendFramesActivity) target);
        activity.runOnUiThread(new TipRunnable2(position, activity, 2));
    }

    @Override
    public void onSubmit(String inputText, boolean userSubmission)
    {
        final AiMusicScriptAnswerActivity activity = ((AiMusicScriptAnswerActivity) target);
        // Only a user submission records the input text through the view model; any other
        // submission is ignored.
        if (userSubmission)
            activity.playViewModel.updateMusicLikeState(activity.musicId, 2, 1, inputText);
        else
        {
        }
    }

    @Override
    public String attachCompleter(ResultDispatcher.ResultListener completer)
    {
        // Kind 0 sends a camera request, 1 stores into a surface, 2 stores into a release tracker,
        // and any other value stores into an AtomicReference; each branch returns a descriptive
        // string.
        switch (kind)
        {
            default:
            {
                final AtomicReference _self = ((AtomicReference) target);
                _self.set(completer);
                return "mReleasedFuture";
            }
            case 2:
            {
                final ReleaseTracker _self = ((ReleaseTracker) target);
                _self.completer = completer;
                return "ReleasedFuture " + _self;
            }
            case 1:
            {
                final DeferrableSurface _self = ((DeferrableSurface) target);
                // The completer is written while holding the surface's own lock, so other code
                // synchronized on that lock sees it consistently.
                synchronized (_self.lock)
                {
                    _self.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + _self + ")";
            }
            case 0:
            {
                final CameraTasks.CameraHolder _self = ((CameraTasks.CameraHolder) target);
                final Camera camera = _self.camera.session;
                // An inactive camera fails the completer at once, yet the pending flag below is
                // still set.
                if (!camera.active)
                    completer.setException(new CameraException("Camera is not active."));
                else
                {
                    final RequestConfig.Builder builder = new RequestConfig.Builder();
                    builder.template = camera.requestBuilder;
                    // The request is built from the session's existing request builder and marked
                    // as repeating.
                    builder.repeating = true;
                    final CaptureOptions options = CaptureOptions.create();
                    final CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // In Camera2, a value of 1 for this key means the auto-exposure precapture
                    // trigger starts.
                    final Integer value = 1;
                    options.set(Camera2Callback.keyOf(key), value);
                    Camera2Callback callback = new Camera2Callback(RequestFactory.build(options));
                    builder.setCallback(callback);
                    // The completer is wrapped as the request's result listener, so the capture
                    // outcome is reported through it.
                    CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(completer);
                    builder.setResultListener(adapter);
                    // Exactly one request is submitted, wrapped in a singleton list.
                    camera.device.submitRequests(Collections.singletonList(builder.build()));
                }
                // The pending flag is set on both paths, including when the camera was inactive.
                _self.state.pending = true;
                return "AePreCapture";
            }
        }
    }

    @Override
    public Object get()
    {
        // Returns the minimum fling velocity scaled for the display, boxed as an Integer because
        // Supplier returns Object.
        return ((ViewConfiguration) target).getScaledMinimumFlingVelocity();
    }

    @Override
    public void onResult(String filePath, Boolean success)
    {
        final MivoViaInspirationActivity activity = ((MivoViaInspirationActivity) target);
        // The result is handed to the activity's handler, so SwitchTask runs on that handler's
        // thread rather than on the caller's.
        activity.handler.post(new SwitchTask(activity, success, filePath, 5));
    }

    @Override
    public void onFinished(String outputFilePath)
    {
        final CalnoVikDanceInspirationActivity activity = ((CalnoVikDanceInspirationActivity) target);
        // Each finished output appends one path to the detail result's list, so repeated calls
        // accumulate entries.
        activity.inspirationDetail.getResult().getThreeImgPhonePath().add(outputFilePath);
    }

    @Override
    public void invoke(Object target)
    {
        // Here the parameter named target is the listener, while this.target holds either a
        // PlayerCommand for kind 5 or a PlayerState for any other kind.
        switch (kind)
        {
            case 5:
            {
                final PlayerCommand __command = ((PlayerCommand) (this.target));
                final androidx.media3.common.Player.Listener listener = ((androidx.media3.common.Player.Listener) target);
                listener.onIsPlayingChanged(PlayerState.fromCommand(__command));
                break;
            }
            default:
            {
                final PlayerState _state = ((PlayerState) this.target);
                final androidx.media3.common.Player.Listener listener = ((androidx.media3.common.Player.Listener) target);
                listener.onPlaybackParametersChanged(_state.value);
                break;
            }
        }
    }
}
