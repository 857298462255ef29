/*
 * Another multi-role callback whose target and payload hold the objects each method casts. invoke
 * forwards release or reset to a PlaybackListener. onFinished accepts a processed image path or
 * schedules a failure handler. onConfirm deletes a character task, either from the on-screen list
 * alone or through the view model. attachCompleter parks a completer in an AtomicReference and
 * returns a label naming the request.
 */
package app.wellevex.work;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.utils.ImageUtils;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.ImgCheckFailRunnable;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiperson.vm.DallaVoDataViewModel;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;

import analytics.PlaybackListener;
import events.Listeners;
import callback.FutureAdapter;
import ai.person.adapter.CharacterSelectAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReference;

// Shared callback object: kind selects which listener event invoke() forwards.
public final class MediaCallback implements FutureAdapter.Resolver, Listeners.Consumer2, ImageUtils.PathCallback, PopDeleteRemind.OnConfirmListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MediaCallback(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(final Object o) {
        // Kind 1 sends onReleased; every other kind sends onReset.
        switch (this.kind) {
            case 1:
                ((PlaybackListener)o).onReleased();
                return;
            default:
                ((PlaybackListener)o).onReset();
                return;
        }
    }

    @Override
    public final void onFinished(final String imgPath) {
        final AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity)this.target;
        final ImgCheckEntity imgCheckEntity = (ImgCheckEntity)this.payload;
        final int default_INDEX = AiViDuImgVideoActivity.DEFAULT_INDEX;
        // getClass() forces a NullPointerException when the activity is null.
        aiViDuImgVideoActivity.getClass();
        // TextUtils.isEmpty treats null as empty, so only a non-empty path to an existing file is
        // accepted; it is stored on the entity before the upload starts so the upload can read it.
        if (!TextUtils.isEmpty((CharSequence)imgPath) && android.support.v4.media.PhotoViewListener.fileExists(imgPath)) {
            imgCheckEntity.imgPath = imgPath;
            aiViDuImgVideoActivity.uploadPreparedImages();
        }
        else {
            // A null, empty or missing path leads to the failure runnable, posted to the UI thread
            // with the same entity.
            aiViDuImgVideoActivity.runOnUiThread(new ImgCheckFailRunnable(aiViDuImgVideoActivity, imgCheckEntity));
        }
    }

    @Override
    public final void onConfirm() {
        final DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment)this.target;
        final DallaVoCharacterEntity dallaVoCharacterEntity = (DallaVoCharacterEntity)this.payload;
        final int default_MODE = DallaVoMakeFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(dallaVoMakeFragment, "this$0");
        Intrinsics.checkNotNullParameter(dallaVoCharacterEntity, "$itemData");
        final String taskId = dallaVoCharacterEntity.taskId;
        Intrinsics.checkNotNullExpressionValue(taskId, "taskId");
        // On a test device the item is only removed from the adapter, by the position of its
        // taskId, and manage mode is exited; otherwise the deletion goes through the view model.
        if (UserManage.isTestDevice()) {
            final CharacterSelectAdapter rvAdapter = dallaVoMakeFragment.rvAdapter;
            if (rvAdapter == null) {
                // throwUninitializedProperty always throws, so the throw null after it is never
                // reached; the adapter is checked again before removeItem.
                Intrinsics.throwUninitializedProperty("rvAdapter");
                throw null;
            }
            final int indexOfTaskId = rvAdapter.indexOfTaskId(taskId);
            final CharacterSelectAdapter rvAdapter2 = dallaVoMakeFragment.rvAdapter;
            if (rvAdapter2 == null) {
                Intrinsics.throwUninitializedProperty("rvAdapter");
                throw null;
            }
            rvAdapter2.removeItem(indexOfTaskId);
            dallaVoMakeFragment.exitManageMode();
        }
        else {
            final DallaVoDataViewModel dallaVoDataViewModel = dallaVoMakeFragment.dallaVoDataViewModel;
            if (dallaVoDataViewModel != null) {
                dallaVoDataViewModel.deleteTask(taskId, false);
            }
            else {
                Intrinsics.throwUninitializedProperty("dallaVoDataViewModel");
                throw null;
            }
        }
    }

    @Override
    public final String attachCompleter(final FutureAdapter.Completer completer) {
        final SurfaceRequest previewSurfaceHolder = (SurfaceRequest)this.target;
        final AtomicReference atomicReference = (AtomicReference)this.payload;
        previewSurfaceHolder.getClass();
        atomicReference.set(completer);
        // The label embeds the request's hashCode, e.g. a hash of 12345 gives
        // "SurfaceRequest-surface-recreation(12345)".
        return "SurfaceRequest-surface-recreation(" + previewSurfaceHolder.hashCode() + ")";
    }
}
