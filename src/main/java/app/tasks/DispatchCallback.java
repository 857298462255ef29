/*
 * Routes calls from three callback interfaces to behaviour chosen by an integer id fixed at
 * construction. The owner and payload objects are cast to whatever types each branch expects.
 * invoke passes a task result to one of four step methods on a playback handle. onConfirm handles
 * a confirmed deletion of a character item. onSubmit connects either a still capture or an audio
 * encoding flow to a result listener and returns a label string. A caller must pair switchId with
 * matching owner and payload types, or the casts throw ClassCastException.
 */
package app.tasks;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.vm.DallaVoDataViewModel;

import java.util.Set;

import app.ai.dispatch.AudioInputErrorCallback;
import app.ai.dispatch.AudioEncodingSetup;
import app.ai.dispatch.EncoderCallback;
import app.ai.dispatch.RecordingController;
import ai.person.adapter.CharacterSelectAdapter;
import app.audio.AudioInput;
import app.camera.CaptureSettings;
import app.concurrent.SerialExecutor;
import app.events.ListenerDispatch;
import app.futures.ResultDispatcher;
import app.playback.Handle;
import app.support.IndexedRunnable;
import kotlin.jvm.internal.Intrinsics;

// One callback class shared by several call sites; switchId selects the behaviour.
public final class DispatchCallback implements ResultDispatcher.ResultAction, ListenerDispatch.Consumer, PopDeleteRemind.OnConfirmListener {
    /**
     * invoke reads 3, 4 and 5, and onSubmit reads 0; every other value takes the default branch.
     */
    public final int switchId;
    public final Object owner;
    public final Object payload;


    public DispatchCallback(Object owner, int switchId, Object payload) {
        this.switchId = switchId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object taskResult) {
        // For example, a switchId of 0 or 7 falls to default and calls stepOne; taskResult must be
        // a Handle or the cast throws.
        switch (switchId) {
            case 3:
                ((Handle) taskResult).stepThree();
                return;

            case 4:
                ((Handle) taskResult).stepFour();
                return;

            case 5:
                ((Handle) taskResult).stepFive();
                return;

            default:
                ((Handle) taskResult).stepOne();
        }
    }

    @Override
    public final void onConfirm() {
        // Works only when built with the activity as owner and the item being deleted as payload.
        DallaVoMakeActivity activity = (DallaVoMakeActivity) owner;
        DallaVoCharacterEntity itemData = (DallaVoCharacterEntity) payload;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(itemData, "$itemData");
        String taskId = itemData.taskId;
        Intrinsics.checkNotNullExpressionValue(taskId, "taskId");
        // On a test device the item is dropped from the adapter directly; otherwise the task id
        // goes to the view model instead.
        if (UserManage.isTestDevice()) {
            CharacterSelectAdapter characterSelectAdapter = activity.rvAdapter;
            if (characterSelectAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            // The adapter field is read and null-checked twice; the index found for taskId is then
            // passed to removeItem.
            int idx = characterSelectAdapter.indexOfTaskId(taskId);
            CharacterSelectAdapter characterSelectAdapter2 = activity.rvAdapter;
            if (characterSelectAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            characterSelectAdapter2.removeItem(idx);
            // Runs only after the removal, returning the screen from manage mode.
            activity.exitManageMode();
            return;
        }
            DallaVoDataViewModel dallaVoDataViewModel = activity.dallaVoDataViewModel;
        if (dallaVoDataViewModel != null) {
            // Hands the task id to the view model with false, and this branch never touches the
            // adapter.
            dallaVoDataViewModel.addObservable(taskId, false);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dallaVoDataViewModel");
            throw null;
        }
    }



    @Override
    public final String onSubmit(ResultDispatcher.ResultListener listener) {
        switch (switchId) {
            case 0:
                CapturePipeline.StillFilter filter = (CapturePipeline.StillFilter) owner;
                CaptureSettings.Builder userAiAvatar = (CaptureSettings.Builder) payload;
                // getClass() throws NullPointerException when filter is null, so this acts as a
                // null check.
                filter.getClass();
                // Wrapping the listener in a TaskRunnable and attaching it to the builder lets
                // capture completion reach the listener.
                userAiAvatar.addCaptureCallback(new TaskRunnable(listener));
                return "submitStillCapture";
            default:
                RecordingController capture = (RecordingController) owner;
                RecordingController.EncodeConfig encodeMetaData = (RecordingController.EncodeConfig) payload;
                Set<RecordingController.State> states = RecordingController.STATES;
                capture.getClass();
                // Both callbacks hold capture, and the error callback wraps the encoder callback,
                // so audio input failures are reported through it.
                EncoderCallback encoderCallback = new EncoderCallback(capture, listener);
                AudioInput audioInput = capture.audioInput;
                SerialExecutor mainExecutor = capture.executor;
                AudioInputErrorCallback callback = new AudioInputErrorCallback(capture, encoderCallback);
                // Posted on the audio input's own executor, carrying the main executor, the error
                // callback and index 2.
                audioInput.executor.execute(new IndexedRunnable(audioInput, mainExecutor, callback, 2));
                // Encoding setup runs on capture.executor only once pendingWork completes; the
                // returned string only labels the future.
                capture.pendingWork.addListener(new AudioEncodingSetup(capture, listener, encoderCallback, encodeMetaData), capture.executor);
                return "audioEncodingFuture";
        }
    }
}
