/*
 * Routes many unrelated callback interfaces through one final class. Each instance carries an
 * integer kind and an owner object, and each interface method casts owner to the type it expects
 * and acts on it. Methods with several behaviours (activity results, completer attachment, the
 * no-argument confirm) switch on kind. The rest ignore kind and assume owner has one fixed type,
 * so a dispatcher must be built with an owner that matches the interface it is registered as. Both
 * fields are final, so the pairing is fixed at construction.
 */
package app.tasks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.search.SearchView;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopFuncUsePerm;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.pop.PopBackNotSaveReminder;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.CalnoVikDanceInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.mgr.MusicManager;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.pop.PopPowerPointRename;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import app.actions.ActionCallbacks;
import app.velvovio.VelvoVioDialog;
import app.callbacks.FrameSaveCallback;
import app.camera.CameraCharacteristicsCache;
import app.cropper.adapter.FeedBackAdapter;
import app.futures.ResultDispatcher;
import app.media.CharacteristicProvider;
import app.media.ProviderTarget;
import app.player.PlayerUpdate;
import app.results.ResultSource;
import kotlin.jvm.internal.Intrinsics;
import app.sources.ProviderSource;
import app.tasks2.SettableFutureHolder;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Shared callback implementation: {@code kind} selects which behaviour a callback method runs,
 * {@code owner} is the object that behaviour acts on.
 */
public final class ListenerDispatcher implements ResultDispatcher.Attacher, ProviderSource,
        PlayerUpdate.UpdateConsumer, ActionCallbacks.ConfirmCallback, CharacteristicProvider,
        ResultSource.ResultReceiver, OnApplyWindowInsetsListener, FeedBackAdapter.OnFeedBackListener,
        PopFuncUsePerm.PermissionListener, FileUtils.ResultCallback, PopBackNotSaveReminder.BackNotSaveListener,
        NestedScrollView.OnScrollChangeListener, ActivityResultCallback, VelvoVioDialog.OnConfirmListener,
        PopPowerPointRename.RenameListener {
    /**
     * Selects the branch in the methods that switch on it. Values with no case fall to that
     * switch's default branch: for example, kind 5 passed to onActivityResult runs the
     * template-fragment branch.
     */
    public final int kind;
    /**
     * Target of every callback. Its runtime type must match the cast in whichever method is
     * invoked, or a ClassCastException is thrown.
     */
    public final Object owner;

    public ListenerDispatcher(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // PlayerUpdate.UpdateConsumer
    public final void invoke(Object obj) {
        // Forwards the metadata held in owner to the given player listener. Owner must be a
        // MediaMetadata and obj a Player.Listener, so one dispatcher can push the same metadata to
        // each listener in turn.
        androidx.media3.common.MediaMetadata value = (androidx.media3.common.MediaMetadata) owner;
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        listener.onMediaMetadataChanged(value);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Kind 18 handles the test-video result, kind 17 treats the result as a permission
        // boolean, and any other kind handles the template picker result.
        switch (kind) {
            case 18: {
                final DallaVoMakeActivity activity = (DallaVoMakeActivity) owner;
                final ActivityResult result = (ActivityResult) obj;
                Intrinsics.checkNotNull(activity, "this$0");
                // The loading shown here is hidden on both branches, whether or not a test video
                // path is set.
                activity.showLoading();

                // Without a configured test video path a toast is shown and no frame is extracted.
                String dallaVoFuncTestCharVideoPath = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
                if (TextUtils.isEmpty(dallaVoFuncTestCharVideoPath)) {
                    Toast.makeText(activity, "请初始化口播视频调试", Toast.LENGTH_SHORT).show();
                    activity.hideLoading();
                } else {
                    // The first frame is written as a PNG under the ai_person app files directory.
                    // A null frame skips the save but loading is still hidden, and because the
                    // save is asynchronous, hideLoading runs before the write finishes.
                    Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(dallaVoFuncTestCharVideoPath);
                    String str = FileUtils.getAppFilesDir(activity, "ai_person") + File.separator + "img_func_test.png";
                    Objects.toString(bitmap);
                    if (bitmap != null) {
                        FileUtils.saveBitmapAsync(bitmap, new FrameSaveCallback(dallaVoFuncTestCharVideoPath, 4, activity), str);
                    }
                    activity.hideLoading();
                }
                break;
            }

            case 17:
                AiMusicControlWidget aiMusicControlWidget = (AiMusicControlWidget) owner;
                // obj is unboxed to boolean, so a null result would throw here.
                boolean isAuthorized = (boolean) obj;
                final int i = aiMusicControlWidget.INITIAL_INDEX;
                aiMusicControlWidget.getClass();
                // Only an authorized result starts the download of the widget's current music id;
                // a denial does nothing.
                if (isAuthorized) {
                    MusicManager.getInstance().downLoadPlayMusic(aiMusicControlWidget.currentMusicId);
                }
                break;

            default:
                ElvoLiaConfigFragment elvoLiaConfigFragment = (ElvoLiaConfigFragment) owner;
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = elvoLiaConfigFragment.ZERO;
                elvoLiaConfigFragment.getClass();
                // -1 is Activity.RESULT_OK. Other result codes, and results without a true
                // isUseTemplate extra, are ignored.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null && data.getBooleanExtra("isUseTemplate", false)) {
                        int intExtra = data.getIntExtra("position", 0);
                        // 0 is View.VISIBLE. While the secondary layout is open, the target comes
                        // from the selected title entry instead of the returned position extra.
                        if (((ConstraintLayout) elvoLiaConfigFragment.binding.secondaryLayout).getVisibility() == 0) {
                            List<PowerPointTemplateEntity.ResultBean> data2 = elvoLiaConfigFragment.templateTitleAdapter.items;
                            String templateId;
                            int i3 = 0;
                            // Finds the first selected entry in the title list. If none is
                            // selected, the first entry's id is used, which requires the list to
                            // be non-empty.
                            while (true) {
                                if (i3 >= data2.size()) {
                                    templateId = data2.get(0).getTemplateId();
                                    break;
                                }
                                PowerPointTemplateEntity.ResultBean resultBean = data2.get(i3);
                                if (resultBean.isSelectState()) {
                                    templateId = resultBean.getTemplateId();
                                    break;
                                }
                                i3++;
                            }
                            List<PowerPointTemplateEntity.ResultBean> items = elvoLiaConfigFragment.templateAdapter.items;
                            int i4 = 0;
                            // Maps that template id to its index in the main template list and
                            // falls back to 0 when nothing matches. Example: if the id sits at
                            // index 2 of the main list, position 2 is selected and scrolled to.
                            while (true) {
                                if (i4 >= items.size()) {
                                    i4 = 0;
                                    break;
                                } else if (templateId.equals(items.get(i4).getTemplateId())) {
                                    break;
                                } else {
                                    i4++;
                                }
                            }
                            ((ConstraintLayout) elvoLiaConfigFragment.binding.secondaryLayout).setVisibility(View.GONE);
                            elvoLiaConfigFragment.templateAdapter.selectPosition(i4);
                            ((RecyclerView) elvoLiaConfigFragment.binding.pager).scrollToPosition(i4);
                        } else {
                            // With the secondary layout hidden, the position extra (default 0) is
                            // used directly.
                            elvoLiaConfigFragment.templateAdapter.selectPosition(intExtra);
                            ((RecyclerView) elvoLiaConfigFragment.binding.pager).scrollToPosition(intExtra);
                        }
                    }
                }

                break;
        }
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        AiMusicScriptAnswerActivity aiMusicScriptAnswerActivity = (AiMusicScriptAnswerActivity) owner;
        // i2 is the new vertical scroll offset and i4 the old one, so this branch runs while
        // scrolling up.
        if (i2 < i4) {
            aiMusicScriptAnswerActivity.isHintVisible = true;
            // 8 is View.GONE; the scroll-to-bottom button only appears while the hint container is
            // hidden.
            if (aiMusicScriptAnswerActivity.binding.containerHint.getVisibility() == 8) {
                aiMusicScriptAnswerActivity.binding.imgScrollToBottom.setVisibility(View.VISIBLE);
            }
        } else {
            aiMusicScriptAnswerActivity.getClass();
        }
        // Once the view cannot scroll further down, the button is hidden whatever the direction,
        // so reaching the bottom overrides the upward check above.
        if (!nestedScrollView.canScrollVertically(1)) {
            aiMusicScriptAnswerActivity.isHintVisible = false;
            aiMusicScriptAnswerActivity.binding.imgScrollToBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfirm() {
        AmendFramesActivity amendFramesActivity = (AmendFramesActivity) owner;
        String str = amendFramesActivity.bundleData;
        // Invalidates the storyboard task keyed by the entity's sort value and the activity's
        // bundle data before the activity closes.
        StoryboardModifyManager.invalidateTask(amendFramesActivity.storyboardEntity.sort, str);
        amendFramesActivity.finish();
    }

    @Override
    public final void onResult(String str, Boolean bool) {
        CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) owner;
        // Hands the result to the activity's handler, so the SwitchTask (variant 4) runs on that
        // handler's thread rather than the caller's.
        activity.handler.post(new SwitchTask(activity, bool, str, 4));
    }

    @Override
    public final void onConfirm(String str) {
        DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) owner;
        Intrinsics.checkNotNull(dallaVoMakeFragment, "this$0");
        TextView textView = dallaVoMakeFragment.etInput;
        // A null etInput means the view was never bound. Kotlin's uninitialized-property exception
        // is thrown then, not a NullPointerException.
        if (textView != null) {
            textView.setText(str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etInput");
            throw null;
        }
    }

    @Override // ResultDispatcher.Attacher
    public final String attachCompleter(ResultDispatcher.ResultListener resultListener) {
        // Each branch wires the listener to a different completion source and returns a string
        // describing it. Kinds 0 and 3 are explicit; every other kind treats owner as a
        // TextureViewState.
        switch (kind) {
            case 0: {
                CaptureController captureController = (CaptureController) owner;
                // Attachment is deferred onto the controller's executor, so the tag is returned
                // before the runnable has run.
                captureController.executor.execute(new DispatchRunnable(captureController, 1, resultListener));
                return "updateSessionConfigAsync";
            }
            case 3: {
                final SettableFutureHolder.Completer completer = (SettableFutureHolder.Completer) owner;
                // Stores the listener on the completer. The returned tag includes the completer's
                // hashCode, so distinct completers usually get distinct descriptions.
                completer.listener = resultListener;
                return "SettableFuture hashCode: " + completer.hashCode();
            }
            default:
                ((androidx.camera.view.TextureViewState) owner).nextFrameCompleter.set(resultListener);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public final void onConfirm3() {
        // Kinds 11 and 12 start their activity's generation flow directly; any other kind runs the
        // points check before generating.
        switch (kind) {
            case 11: {
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) owner;
                final int i = aiInspirationBannerVideoV2Activity.NO_SAME_ID;
                aiInspirationBannerVideoV2Activity.startGeneration();
                return;
            }
            case 12: {
                AiInspirationWordsToPicActivity aiInspirationWordsToPicActivity = (AiInspirationWordsToPicActivity) owner;
                aiInspirationWordsToPicActivity.startGameplay();
                return;
            }
            default:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) owner;
                final int i3 = aiViDuImgVideoActivity.DEFAULT_INDEX;
                aiViDuImgVideoActivity.checkPointsThenGenerate();
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Applies the status bar inset to the search view and returns the insets unchanged, so
        // they still reach other listeners and child views.
        SearchView.applyStatusBarInsets((SearchView) owner, windowInsetsCompat);
        return windowInsetsCompat;
    }

    @Override
    public final ProviderTarget asProvider(androidx.media3.common.MediaItem mediaRequest) {
        // The media item is ignored; the same owner is returned for every request.
        return (ProviderTarget) owner;
    }

    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        // Reads from the characteristics cache held in owner rather than querying the camera on
        // each call.
        return ((CameraCharacteristicsCache) owner).get(key);
    }
}
