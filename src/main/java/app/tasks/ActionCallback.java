/*
 * Bundles unrelated callbacks into one class that holds an int kind and a target object, and each
 * interface method casts target to the type it needs and acts on it. Only invoke and complete read
 * kind to choose a branch. The other methods expect target to have their own type whatever kind
 * holds. A callback therefore has to be built with a kind and target that match the interface it
 * is handed out as, or it fails with a ClassCastException when it fires.
 */
package app.tasks;

import android.os.Build;

import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivity;
import com.tormetra.libaiperson.widgets.CustomSeekBar;

import actions.ActionTarget;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ActionCallback implements dispatch.ResultDispatcher.Completer, ObjectAction.Action, events.Wrapper.Listener, PopFuncUsePerm.PermissionListener, androidx.activity.result.ActivityResultCallback, com.tormetra.deepvideoAIgenerator.adapters.AiExploreFunctionAdapter.ExploreFunctionListener, CustomSeekBar.OnSeekChangeListener, holders.Listener.Action, imgvideo.adapter.MusicAdapter.MusicListener {
    public final int kind;
    /**
     * Object the callback acts on; the runtime type it must have depends on kind and on which
     * interface method is called.
     */
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // With kind 6, target holds the PlaybackParameters and obj is the listener that receives
        // them. Any kind other than 6 or 13 treats obj as a work.Task and executes it.
        switch (this.kind) {
            case 6:
                androidx.media3.common.PlaybackParameters value = (androidx.media3.common.PlaybackParameters) this.target;
                androidx.media3.common.Player.Listener sink = (androidx.media3.common.Player.Listener) obj;
                sink.onPlaybackParametersChanged(value);
                return;
            // The PPT full-screen input's done button hands its edited text back to the page.
            case 13:
                ((com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment) this.target).binding.inputText.setText((String) obj);
                return;
            default:
                ((work.Task) obj).execute();
                return;
        }
    }

    /**
     * Ignores kind; target must be a PlayerHelper.
     */
    public final void attachTo(ActionTarget actionTarget) {
        PlayerHelper.attach((PlayerHelper) this.target, actionTarget);
    }

    /**
     * obj maps each requested permission name to whether it was granted, and a null value counts
     * as not granted. A grant clicks the top layout, and a denial is recorded in
     * ConfigPreferences.
     */
    @Override
    public final void onActivityResult(Object obj) {
        AiInspirationPicSingActivity aiInspirationPicSingActivity = (AiInspirationPicSingActivity) this.target;
        Map map = (Map) obj;
        int i = AiInspirationPicSingActivity.DEFAULT_INDEX;
        aiInspirationPicSingActivity.getClass();
        Set<String> keySet = map.keySet();
        // From API 33 the READ_MEDIA_IMAGES entry alone decides the outcome; if the map lacks it,
        // nothing happens.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str : keySet) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(str);
                    if (bool != null && bool.booleanValue()) {
                        aiInspirationPicSingActivity.binding.topLayout.performClick();
                        return;
                    } else {
                        com.tormetra.baselib.utils.ConfigPreferences.setStorePermissionDenied();
                        return;
                    }
                }
            }
            return;
        }
        int i2 = 0;
        for (String str2 : keySet) {
            Boolean bool2 = (Boolean) map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                i2++;
            }
        }
        // Below API 33 both legacy storage permissions must be granted: read granted with write
        // denied leaves i2 at 1, which records a denial.
        if (i2 == 2) {
            aiInspirationPicSingActivity.binding.topLayout.performClick();
        } else {
            com.tormetra.baselib.utils.ConfigPreferences.setStorePermissionDenied();
        }
    }

    /**
     * Hands the ResultListener to the target, either by storing it or by posting a task that
     * carries it onto the target's executor, and returns a fixed label for the branch taken.
     */
    @Override
    public final String complete(dispatch.ResultDispatcher.ResultListener resultListener) {
        switch (this.kind) {
            case 0:
                ((WaitHolder.Slot) this.target).completer = resultListener;
                return "waitFor3AResult";
            case 3:
                binder.ViewBinder viewBinder = (binder.ViewBinder) this.target;
                viewBinder.executor.execute(new DispatchTask(viewBinder, 4, resultListener));
                return "addCaptureRequestOptions";
            case 4:
                ((AtomicReference) this.target).set(resultListener);
                return "Data closed";
            default:
                registry.ItemSet.ItemSetHolder itemSetHolder = (registry.ItemSet.ItemSetHolder) this.target;
                itemSetHolder.outer.executor.execute(new androidx.appcompat.app.TypedRunnable(itemSetHolder, 10, resultListener));
                return "acquireBuffer";
        }
    }

    /**
     * Shows the loading state before starting the safety check on the activity's customize detail.
     */
    @Override
    public final void onConfirm3() {
        AiCustomGamePlayMakeActivity aiCustomGamePlayMakeActivity = (AiCustomGamePlayMakeActivity) this.target;
        int i = AiCustomGamePlayMakeActivity.zeroValue;
        aiCustomGamePlayMakeActivity.showLoading();
        aiCustomGamePlayMakeActivity.startTaskEntity.startSafeCheck(aiCustomGamePlayMakeActivity.customizeDetail);
    }
}
