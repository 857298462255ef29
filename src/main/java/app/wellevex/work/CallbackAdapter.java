/*
 * Adapts two captured values and an integer selector to four callback interfaces. invoke and
 * attachCompleter use switchId to choose a branch, while setTexts and onMakeSame ignore it. Each
 * method casts firstArg and secondArg to the types its branch expects, so one instance only serves
 * the methods that match the values it was built with. In SurfaceRequest, the branch where
 * switchId is 0 hands a future's completer back to the code that created the future.
 */
package app.wellevex.work;

import android.widget.TextView;

import com.tormetra.baselib.pop.PopCornerVideoPreview;
import com.tormetra.baselib.pop.PopTransferTimesTip;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import razerdp.basepopup.BasePopupWindow;

import camerabase.SessionSettings;

/**
 * A wrong pairing of switchId and argument types shows up only when the method runs, as a
 * ClassCastException.
 */
public final class CallbackAdapter implements callback.FutureAdapter.Resolver, events.ListenerSet.Event,
        com.tormetra.baselib.utils.StringUtils.TextCallback, PopCornerVideoPreview.MakeSameListener {
    public final Object firstArg;
    public final Object secondArg;
    public final int switchId;

    public CallbackAdapter(Object obj, int i2, Object obj2) {
        this.switchId = i2;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    @Override
    public void invoke(Object obj) {
        // switchId 2 maps to onStop and any other value maps to onStart, so for example 0 or 5
        // both start the listener.
        switch (switchId) {
            case 2:
                ((player.PlayerListener) obj).onStop();
                return;
            default:
                ((player.PlayerListener) obj).onStart();
                return;
        }
    }

    /**
     * setTexts never reads switchId. It needs firstArg and secondArg to be TextViews and sets them
     * in that order.
     */
    @Override
    public void setTexts(String s, String s1) {
        ((TextView) firstArg).setText(s);
        ((TextView) secondArg).setText(s1);
    }

    @Override
    public String attachCompleter(callback.FutureAdapter.Completer completer) {
        switch (switchId) {
            // The completer is stored in the caller's AtomicReference, so the caller can read it
            // right after the future is created. The returned label is the caller's tag plus
            // "-status".
            case 0:
                AtomicReference atomicReference = (AtomicReference) firstArg;
                String str = (String) secondArg;
                atomicReference.set(completer);
                return str + "-status";
            // Puts the completer's hash in the capture tags and registers a capture callback. It
            // also registers a cancellation task that shares the same AtomicBoolean and builder
            // with that callback.
            default:
                video.VideoUseCase videoUseCase = (video.VideoUseCase) firstArg;
                SessionSettings.Builder builder = (SessionSettings.Builder) secondArg;
                video.VideoUseCase.Defaults defaults = video.VideoUseCase.DEFAULTS;
                Integer num = completer.hashCode();
                builder.captureSettings.tagBundle.tags.put("androidx.camera.video.VideoCapture.streamUpdate", num);
                AtomicBoolean ab = new AtomicBoolean(false);
                video.StreamUpdateCallback streamUpdateCallback = new video.StreamUpdateCallback(ab, completer, builder);
                // With the direct executor, the cancellation task runs on the thread that cancels
                // the completer.
                completer.addCancellationListener(new video.CancelTask(ab, builder, streamUpdateCallback, 1), TimeFormatter.CameraExecutors.directExecutor());
                builder.captureSettings.addCaptureCallback(streamUpdateCallback);
                // The label is built from the same hash as the tag. For example, a hash of 255
                // gives "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
        }
    }

    @Override
    public void onMakeSame() {
        DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) firstArg;
        DallaVoCharacterEntity itemData = (DallaVoCharacterEntity) secondArg;
        int i2 = DallaVoMakeFragment.DEFAULT_MODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dallaVoMakeFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemData, "$itemData");
        ai.person.adapter.CharacterSelectAdapter characterSelectAdapter = dallaVoMakeFragment.rvAdapter;
        // A null rvAdapter throws UninitializedPropertyAccessException instead of a
        // NullPointerException.
        if (characterSelectAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
            throw null;
        }
        String taskId = itemData.taskId;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(taskId, "taskId");
        int iIndexOfSuccessfulTask = characterSelectAdapter.indexOfSuccessfulTask(taskId);
        // Only an index above 0 selects that row and dismisses the preview. An index of 0 or below
        // leaves the selection and the popup unchanged.
        if (iIndexOfSuccessfulTask > 0) {
            ai.person.adapter.CharacterSelectAdapter characterSelectAdapter2 = dallaVoMakeFragment.rvAdapter;
            if (characterSelectAdapter2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                throw null;
            }
            characterSelectAdapter2.selectPosition(iIndexOfSuccessfulTask);
            BasePopupWindow basePopupWindow = dallaVoMakeFragment.popPreview;
            if (basePopupWindow != null) {
                basePopupWindow.dismiss();
            }
        }
    }
}
