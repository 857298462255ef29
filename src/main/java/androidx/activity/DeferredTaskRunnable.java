/*
 * Many unrelated deferred actions are bundled into one Runnable type. The constructor stores an
 * integer selector and a target object. run() switches on that selector, casts the target to the
 * type the chosen case expects and acts on it. Each case casts without checking, so callers must
 * pair each index with a target of the matching type, or run() throws ClassCastException. Indexes
 * 0 through 28 select specific actions, and every other value falls to the default branch, which
 * ignores the target. Instances share no state, and each case touches only what is reachable from
 * its own target.
 */
package androidx.activity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.WidgetStep;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.search.SearchView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindVmActivity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.MessageTemplateApplyEvent;
import com.tormetra.baselib.pop.PopPictureDetails;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.CommentTask;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.TaskExecutor;
import com.tormetra.baselib.widgets.QuateTorPicChatVoiceButton;
import com.tormetra.baselib.widgets.QuateTorVoiceButton;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import media.ContinuousLoader;

import app.ai.callback.HistoryCallback;

import dispatch.MessageBus;

import app.ai.compare.DeepReadTextListener;

import common.Clearable;

import app.ai.dispatch.ValueHolder;

import tasks.ValueTask;
import tasks.AppDirUtils;

import app.tasks2.TextureFrameListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so a posted instance always runs the same action against the same target.
 */
public final class DeferredTaskRunnable implements Runnable {

    /**
     * Selector read by run(); any value outside 0 to 28 reaches the default toast branch.
     */
    public final int index;
    /**
     * Object the selected case casts and acts on. Case 12 uses it directly as a Context, and only
     * the default case ignores it.
     */
    public final Object target;

    public DeferredTaskRunnable(int code, Object vars) {
        this.index = code;
        this.target = vars;
    }

    // The id picks which deferred action runs against the captured target.
    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                // The pending runnable runs at most once per assignment: the field is cleared
                // after it runs, so a repeated run finds null and does nothing. If the runnable
                // throws, the field is left set.
                ReportFullyDrawnExecutorImpl holder = (ReportFullyDrawnExecutorImpl) this.target;
                Runnable runnable = holder.currentRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.currentRunnable = null;
                    return;
                }
                return;
            case 1:
                ((WidgetStep) this.target).runStep();
                return;
            case 2:
                AppDirUtils.Step.Loader loader = (AppDirUtils.Step.Loader) this.target;
                // Nothing happens once the loader is done. Otherwise checkState throws
                // IllegalStateException unless the owner's phase is 7, so this case may only run
                // in that phase. canRetry() then chooses between startService(true) and
                // startWork(true).
                if (!loader.done) {
                    Preconditions.checkState(loader.step.owner.phase == 7);
                    if (loader.step.canRetry()) {
                        loader.step.owner.startService(true);
                    } else {
                        loader.step.owner.startWork(true);
                    }
                }
                return;
            case 3:
                ValueTask valueTask = (ValueTask) this.target;
                // The task is passed to its own process method as the argument.
                valueTask.process(valueTask);
                return;
            case 4:
                ((androidx.camera.core.DeferredOperation) this.target).run();
                return;
            case 5:
                AppDirUtils.Reporter reporter = (AppDirUtils.Reporter) this.target;
                // resume() is called only when the owner's phase is 4; in any other phase this run
                // does nothing.
                if (reporter.owner.phase == 4) {
                    reporter.owner.resume();
                }
                return;
            case 6:
                TextureFrameListener lamReply = (TextureFrameListener) this.target;
                // The stopped flag is set before dispatchStop(), so it already reads true while
                // the stop is dispatched.
                lamReply.stopped = true;
                lamReply.dispatchStop();
                return;
            case 7:
                Clearable valueHolder = (ValueHolder) this.target;
                ValueHolder.Sentinel sentinel = ValueHolder.EMPTY;
                // Clears the holder through its Clearable interface.
                valueHolder.clear();
                return;
            case 8:
                androidx.emoji2.text.FontRequestConfigCopy.FontRequestMetadataLoader fontLoader = (androidx.emoji2.text.FontRequestConfigCopy.FontRequestMetadataLoader) this.target;
                // The callback is checked under the loader's lock, and the whole load is skipped
                // when none is registered.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontInfo = fontLoader.retrieveFontInfo();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Only result code 0 continues. Any other code ends in a RuntimeException
                    // carrying the code, which the catch below reports through onFailed. For
                    // example, code 1 gives the message "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        StringBuilder nb = new StringBuilder();
                        nb.append("fetchFonts result is not OK. (");
                        nb.append(resultCode);
                        nb.append(")");
                        throw new RuntimeException(nb.toString());
                    }
                    androidx.emoji2.text.MetadataRepo metadataRepo;
                    try {
                        // Two trace sections are nested here. Each finally ends its own section,
                        // so the trace stays balanced even when buildTypeface, mmap or
                        // MetadataRepo.create throws.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper fontHelper = fontLoader.fontProviderHelper;
                        Context context = fontLoader.context;
                        fontHelper.getClass();
                        Typeface buildTypeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fontInfo});
                        ByteBuffer mmap = TypefaceCompatUtil.mmap(fontLoader.context, null, fontInfo.getUri());
                        // MetadataRepo.create needs both the mapped font buffer and the typeface,
                        // so a null from either one fails the load.
                        if (mmap == null || buildTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = androidx.emoji2.text.MetadataRepo.create(buildTypeface, mmap);
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    // The callback is read again under the lock after loading, so a callback
                    // cleared after the early check receives nothing.
                    synchronized (fontLoader.lock) {
                        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback loadCallback = fontLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp runs on both the success path and the failure path.
                    fontLoader.cleanUp();
                } catch (Throwable throwable) {
                    synchronized (fontLoader.lock) {
                        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback failCallback = fontLoader.callback;
                        if (failCallback != null) {
                            failCallback.onFailed(throwable);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            case 9:
                ((results.Listener) this.target).notifyResult(null);
                return;
            case 10:
                media.LoadTask loadTask = (media.LoadTask) this.target;
                // A cancelled load task is skipped. Otherwise the callback is asked to continue
                // loading for this task. The getClass() call throws NullPointerException first if
                // the callback is null.
                if (!loadTask.cancelled) {
                    ContinuousLoader.Callback callback = loadTask.callback;
                    callback.getClass();
                    callback.onContinueLoadingRequested(loadTask);
                    return;
                }
                return;
            case 11:
                SphericalGLSurfaceView surfaceView = (SphericalGLSurfaceView) this.target;
                // The view's listener list, surface texture and surface field are private to
                // media3; only the surface is reachable, through its public getter, and released.
                Surface surface = surfaceView.getVideoSurface();
                if (surface != null) {
                    surface.release();
                }
                return;
            case 12:
                // Writes the install profile, using the target as the Context.
                androidx.profileinstaller.ProfileInstaller.writeProfile((Context) this.target);
                return;
            case 13:
                SearchView searchView = (SearchView) this.target;
                // Focus moves from the edit text to the search bar when a bar exists. The soft
                // keyboard is then hidden using the edit text's window token.
                searchView.editText.clearFocus();
                android.view.View view = searchView.searchBar;
                if (view != null) {
                    view.requestFocus();
                }
                ((android.view.inputmethod.InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchView.editText.getWindowToken(), 0);
                return;
            case 14:
                SideSheetBehavior.StateSettlingTracker settleRunnable = (SideSheetBehavior.StateSettlingTracker) this.target;
                // The posted flag is cleared at the start of each run, before the drag helper is
                // consulted.
                settleRunnable.isContinueSettlingRunnablePosted = false;
                androidx.customview.widget.ViewDragHelper dragHelper = settleRunnable.enclosing.viewDragHelper;
                // While the drag helper is still settling, the target is handed to
                // settleRunnable.continueSettlingToState again. Otherwise it is applied only when the
                // behavior's state is 2.
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    SideSheetBehavior behavior = settleRunnable.enclosing;
                    if (behavior.state == 2) {
                        behavior.setStateInternal(settleRunnable.targetState);
                    }
                } else {
                    settleRunnable.continueSettlingToState(settleRunnable.targetState);
                }
                return;
            case 15:
                BaseBindVmActivity ac = (BaseBindVmActivity) this.target;
                int i = BaseBindVmActivity.DEFAULT_INT;
                // Throws if the activity reference is null. loadingView is a late-initialized
                // property, so running this before it is set throws
                // UninitializedPropertyAccessException, and the throw null below is never reached.
                Intrinsics.checkNotNullParameter(ac, "this$0");
                LoadingPopView loadingPopView = ac.loadingView;
                if (loadingPopView != null) {
                    loadingPopView.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            case 16:
                PopPictureDetails pictureDetails = (PopPictureDetails) this.target;
                // Loads the popup's image URL into its image view, passing true as
                // ImageLoader.load's last argument.
                ImageLoader.load(pictureDetails.context, pictureDetails.imageView, pictureDetails.imageUrl, true);
                return;
            case 17:
                View view2 = ((VideoPlayActivity) this.target).fastProgressLayout;
                // Hides the fast-progress overlay only when the activity holds one.
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 18:
                CommentManager commentManager = (CommentManager) this.target;
                commentManager.getClass();
                // A CommentTask with selector 1 is posted to the main handler only when the static
                // isShowComment check passes.
                if (CommentManager.isShowComment()) {
                    commentManager.mainHandler.post(new CommentTask(commentManager, 1));
                }
                return;
            case 19:
                // Shows a short toast using the navigator's stored context.
                Toast.makeText(((AppNavigator) this.target).context, "未安装微信，无法添加客服微信", Toast.LENGTH_SHORT).show();
                return;
            case 20:
                TaskExecutor taskExecutor = (TaskExecutor) this.target;
                taskExecutor.getClass();
                // Collects every local video, newest first as returned by the query.
                try {
                    // A null projection asks the resolver for all columns. The sort clause orders
                    // rows by date_added, descending.
                    Cursor cursor = taskExecutor.context.getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
                    if (cursor == null) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    try {
                        cursor.getColumnCount();
                        cursor.getCount();
                        while (cursor.moveToNext()) {
                            // Column indexes are looked up again for every row, and
                            // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                            // absent. That exception is caught by the outer catch after the cursor
                            // is closed.
                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                            String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("datetaken"));
                            cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            long id = cursor.getLong(idColumn);
                            // The content Uri is built from the row's _id, e.g. id 42 appends
                            // "/42" to the external video content Uri.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            // dateTaken is read as epoch milliseconds and formatted in the default
                            // time zone with this pattern, e.g. 2024-05-01 08:30:00. A new
                            // formatter is built for every row.
                            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                    .format(new Date(dateTaken));
                            LocalPictureVideoResult result = new LocalPictureVideoResult();
                            // pId comes from the executor's running counter, which this code never
                            // resets, so ids keep counting across calls. The counter is
                            // incremented only after the row is added.
                            result.pId = String.valueOf(taskExecutor.nextId);
                            result.fileName = title;
                            result.size = String.valueOf(size);
                            result.duration = String.valueOf(duration);
                            result.filePath = filePath;
                            result.uri = uri;
                            result.date = date;
                            taskExecutor.tasks.add(result);
                            taskExecutor.nextId++;
                        }
                    } catch (Throwable e) {
                        try {
                            cursor.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                        throw e;
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a handler set, a non-empty list is reversed, turning the newest-first query
                // order into oldest-first, and message 1 is sent. An empty list sends message 0.
                // Without a handler, nothing is signalled.
                if (taskExecutor.handler != null) {
                    if (taskExecutor.tasks.size() > 0) {
                        Collections.reverse(taskExecutor.tasks);
                        taskExecutor.handler.sendEmptyMessage(1);
                        return;
                    }
                    taskExecutor.handler.sendEmptyMessage(0);
                    return;
                }
                return;
            case 21:
                // listResult carries the check_order reply; null makes TransferVipActivity show the network toast.
                ((HistoryCallback) this.target).viewModel.listResult.setValue(null);
                return;
            case 22:
                QuateTorPicChatVoiceButton quateTorPicChatVoiceButton = (QuateTorPicChatVoiceButton) this.target;
                // Passes the button's pending text to its transformer for conversion.
                quateTorPicChatVoiceButton.transformer.transformText(quateTorPicChatVoiceButton.pendingText);
                return;
            case 23:
                ((QuateTorVoiceButton) this.target).audioRecordUtils.stopRecordAudio();
                return;
            case 24:
                ((DeepReadTextListener) this.target).widget.setImageResource(R.mipmap.home_voice);
                return;
            case 25:
                ((VideoOpenManager) this.target).popWindow.dismiss();
                return;
            case 26:
                AiPicDetailActivity aiPicDetailActivity = (AiPicDetailActivity) this.target;
                int i3 = AiPicDetailActivity.INITIAL_INDEX;
                // Loading is hidden first in every case. The failure toast appears only if the
                // activity is not finishing, so no toast is shown from a closing screen.
                aiPicDetailActivity.hideLoading();
                if (!aiPicDetailActivity.isFinishing()) {
                    Toast.makeText(aiPicDetailActivity, "生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 27:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.target;
                int i4 = AiPicExampleDetailActivity.defaultIndex;
                aiPicExampleDetailActivity.getClass();
                // Posts a MessageTemplateApplyEvent with code 1002 and the activity's current
                // position on the shared bus.
                MessageBus.getInstance().post(new MessageTemplateApplyEvent(1002, aiPicExampleDetailActivity.position));
                return;
            case 28:
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.target;
                int i5 = MivoViaScheduleActivity.ZERO;
                // Refreshes the time text, then seeks the video back to position 0.
                mivoViaScheduleActivity.updateTimeText();
                mivoViaScheduleActivity.videoView.getVideoView().seekTo(0);
                return;
            default:
                // Reached by any index outside 0 to 28. The target is ignored, and the toast uses
                // the current activity from the app-wide holder.
                Toast.makeText(app.AppContextHolder.getCurrentActivity(), "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
