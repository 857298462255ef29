/*
 * Runs one of several unrelated actions, chosen by the integer kind, using three untyped arguments
 * that run() casts to the types that kind expects. The branches cover encoder-session setup for a
 * video recorder, permission popups, tab switching, observer registration, EmojiCompat metadata
 * loading, chat suggestions, database records for drawings and exchange videos, picked-media
 * handling, adapter image loading and queue consumption. Callers must pass arguments in the order
 * and types the chosen branch casts to, or run() throws ClassCastException. Any kind not matched
 * by a case, including 0, reaches the default branch, which consumes a queued item.
 */
package app.tasks2;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.emoji2.text.EmojiCompatInitializer;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.db.greendao.AiPicDbDataEntityDao;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.DaoHolder;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.pop.PopPermissionTipWindow;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter2;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.ui.ChatActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PicBornStateTask;
import com.tormetra.deepvideoAIgenerator.ui.fragments.FilePathCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libselector.entity.LocalMedia;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.greendao.AbstractDao;

import encoding.EncoderAttributes;

import dispatch.UiUpdateTask;
import app.ai.dispatch.VideoCapture;
import dispatch.VideoEncoderSession;
import dispatch.EncoderSessionCallback;
import dispatch.MediaSpec;
import dispatch.ConfigureCallback;

import app.wellevex.work.SurfaceRequest;
import app.wellevex.work.Logger;

import app.tasks.CallbackHub;
import app.tasks.CallbackAdapter;

import meltefen.adapter.TrailerSelectAdapter;
import meltefen.adapter.TrailerHistoryAdapter;
import meltefen.adapter.TrailerFrameAdapter;

import app.media.ui.TaskRunnable;

import enums.EnumUtil;
import profiles.EncoderProfiles;
import futures.Futures;
import futures.ImmediateFuture;
import concurrent.ListenableFuture;
import callback.FutureAdapter;

import presenter.ImgVideoHistoryPresenter;
import presenter.listener.UrlListener;

import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import adapter.ItemNotifyRunnable;

import tabs.MainTab;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;
import com.tormetra.baselib.utils.ActivityStack;
import binder.ResultBinder;

import consumer.ItemConsumer;
import queue.QueueConsumer;
import queue.ItemCallback;
import queue.ItemQueue;
import items.DataItem;

public final class DispatchRunnable implements Runnable {

    /**
     * Picks the branch in run(); no value is rejected, since anything unmatched falls to the
     * default branch.
     */
    public final int kind;
    /**
     * What these three arguments mean depends entirely on kind; for example, under kind 1 they are
     * the VideoCapture, the SurfaceRequest and the EncoderAttributes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Note the argument order: the three payloads come first and the selector last.
     */
    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Services a SurfaceRequest for a VideoCapture by deciding whether the current encoder
            // session can keep it and, if not, building, configuring and installing a new
            // VideoEncoderSession.
            case 1: {
                VideoCapture videoCapture = (VideoCapture) first;
                SurfaceRequest request = (SurfaceRequest) second;
                EncoderAttributes attributes = (EncoderAttributes) third;

                Set<VideoCapture.RecordingState> set = VideoCapture.RECORDING_STATES;
                // A request whose surface future is already complete has been serviced before, so
                // it is logged and dropped without touching the session.
                if (request.surfaceFuture.future.isDone()) {
                    Logger.w("Recorder",
                            "Ignore the SurfaceRequest " + request + " isServiced: " + request.surfaceFuture.future.isDone() +
                                    " VideoEncoderSession: " + videoCapture.videoEncoderSession +
                                    " has been configured with a persistent in-progress recording.");
                    return;
                }
                VideoEncoderSession videoEncoderSession = videoCapture.videoEncoderSession;
                boolean shouldReconfigureEncoder;
                // Ordinals 0, 2 and 4 always lead to a new session, while 1 and 3 do so only when
                // the session holds a different request object, compared by reference. For
                // example, ordinal 3 with the same request gives false. Any other ordinal throws.
                switch (EnumUtil.ordinal(videoEncoderSession.state)) {
                    case 0:
                    case 2:
                    case 4:
                        shouldReconfigureEncoder = true;
                        break;
                    case 3:
                    case 1:
                        SurfaceRequest previousSurfaceRequest = videoEncoderSession.surfaceRequest;
                        shouldReconfigureEncoder = previousSurfaceRequest != request;
                        break;
                    default:
                        throw new IllegalStateException(androidx.core.content.TextAndListHelpers.newBuilder("State ")
                                .append(android.support.v4.media.StringAndConfigHelper.describeInitState(videoEncoderSession.state))
                                .append(" is not handled").toString());
                }
                // The request is dropped only when the session already holds it and no persistent
                // recording is in progress; an in-progress persistent recording forces a new
                // session even for the same request.
                if (!shouldReconfigureEncoder && !videoCapture.isPersistentRecordingInProgress()) {
                    Logger.w("Recorder",
                            "Ignore the SurfaceRequest " + request + " isServiced: " +
                                    request.surfaceFuture.future.isDone() +
                                    " VideoEncoderSession: " + videoCapture.videoEncoderSession +
                                    " has been configured with a persistent in-progress recording.");
                    return;
                }

                // The new session reuses the capture's encoder factory and both executors, so its
                // work is ordered with the capture's other sequential work.
                VideoEncoderSession newSession = new VideoEncoderSession(videoCapture.encoderFactory,
                        videoCapture.sequentialExecutor, videoCapture.ioExecutor);
                MediaSpec mediaSpec = (MediaSpec) VideoCapture.getObservableData(videoCapture.mediaSpecData);
                EncoderProfiles encoderProfiles = videoCapture.encoderProfiles;

                ListenableFuture future;
                // A freshly built session is expected at ordinal 0. Any other state yields an
                // already failed future rather than a throw, so ConfigureCallback below still
                // receives the failure.
                if (EnumUtil.ordinal(newSession.state) != 0) {
                    IllegalStateException e = new IllegalStateException(
                            androidx.core.content.TextAndListHelpers.newBuilder("configure() shouldn't be called in ")
                                    .append(android.support.v4.media.StringAndConfigHelper.describeInitState(newSession.state)).toString());
                    future = new ImmediateFuture.ImmediateFailedFuture<>(e);
                } else {
                    // The state is set to 2 and the request recorded before any future is built.
                    // The selection above compares against this stored request on the next call.
                    newSession.state = 2;
                    newSession.surfaceRequest = request;
                    Logger.d("VideoEncoderSession", "Create VideoEncoderSession: " + newSession);
                    // The release futures are created before configuration starts, so they exist
                    // even if configuration fails.
                    newSession.releasedFuture = FutureAdapter.getFuture(new CallbackHub(2, newSession));
                    newSession.readyToReleaseFuture = FutureAdapter.getFuture(new CallbackAdapter(5, newSession));
                    FutureAdapter.SafeFuture configureFuture = FutureAdapter.getFuture(
                            new UiUpdateTask(newSession, request, attributes, encoderProfiles, mediaSpec));
                    // The session's own callback observes the configure result on the session
                    // executor, separately from ConfigureCallback.
                    Futures.addCallback(configureFuture, new EncoderSessionCallback(newSession),
                            newSession.executor);
                    // Cancelling the returned wrapper does not cancel configureFuture itself.
                    future = Futures.nonCancellationPropagating(configureFuture);
                }
                // The new session replaces the old reference immediately, before configuration has
                // finished or even succeeded.
                videoCapture.videoEncoderSession = newSession;
                // ConfigureCallback gets either outcome, success or the failed future built above,
                // on the capture's sequential executor.
                Futures.addCallback(future, new ConfigureCallback(videoCapture, newSession),
                        videoCapture.sequentialExecutor);
                return;
            }
            // Builds a permission tip popup for the given permission text and shows it at once.
            // The manager keeps the reference, replacing any earlier popup it held.
            case 4: {
                VideoOpenManager videoOpenManager = (VideoOpenManager) first;
                Activity activity = (Activity) second;
                String permissionStr = (String) third;

                videoOpenManager.popWindow =
                        new PopPermissionTipWindow(activity, permissionStr);
                videoOpenManager.popWindow.showPopup();
                return;
            }
            // Switches the main screen to the AI video tab unless the current fragment is already
            // MivoViaFragment, then forwards talkId.
            case 6: {
                MainActivity mainActivity = (MainActivity) first;
                BaseFragment baseFragment = (BaseFragment) second;
                String talkId = (String) third;

                boolean z = MainActivity.fromGuide;

                if (!(baseFragment instanceof MivoViaFragment)) {
                    mainActivity.tabLayout.selectTabById(MainTab.AI_VIDEO.id);
                }

                // A null or empty talkId leaves the video fragment's input (TextSetObserver) untouched.
                if (!TextUtils.isEmpty(talkId)) {
                    mainActivity.inspirationViewModel.contextResult.setValue(talkId);
                }

                return;
            }
            // Registers the listener with the presenter's observer list; its callbacks are to run
            // on the given executor.
            case 2: {
                ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) first;
                UrlListener url = (UrlListener) second;
                Executor executor = (Executor) third;

                presenter.observers.addObserver(url, executor);
                return;
            }
            // Loads EmojiCompat metadata on the given pool and reports the outcome to
            // loaderCallback.
            case 3: {
                android.content.Context loader = (android.content.Context) first;
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

                try {
                    androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(loader);
                    // A null config means no font provider was found. Throwing here sends that
                    // case through the catch below, so the callback still receives onFailed.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The metadata load runs on this pool, which the callbacks below shut down
                    // when they finish.
                    config.setLoadingExecutor(executor);
                    // emoji2 1.0.0 keeps the config's metadata loader protected, so it is reached by
                    // reflection; its result goes to loaderCallback and the executor is shut down when
                    // the load ends either way.
                    java.lang.reflect.Method getLoader = androidx.emoji2.text.EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
                    getLoader.setAccessible(true);
                    ((androidx.emoji2.text.EmojiCompat.MetadataRepoLoader) getLoader.invoke(config)).load(new androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback() {
                        @Override
                        public void onLoaded(androidx.emoji2.text.MetadataRepo metadataRepo) {
                            try {
                                loaderCallback.onLoaded(metadataRepo);
                            } finally {
                                executor.shutdown();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            try {
                                loaderCallback.onFailed(throwable);
                            } finally {
                                executor.shutdown();
                            }
                        }
                    });
                } catch (Throwable e) {
                    loaderCallback.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            // Hides the loading indicator and fills the suggestion row with the returned words,
            // one TextView per word.
            case 5: {
                ChatActivity activity = (ChatActivity) first;
                List<String> words = (List<String>) second;
                List<TextView> wordViews = (List<TextView>) third;

                // The animation is paused, not ended, and only if one exists.
                Animator animator = activity.loadingAnimator;
                if (animator != null) {
                    animator.pause();
                }
                activity.binding.loadingView.setVisibility(View.GONE);
                // An empty word list, or chatType 1, hides the whole row and leaves the adapter
                // untouched.
                if (words.size() == 0 || activity.chatType == 1) {
                    activity.binding.wordsLayout.setVisibility(View.GONE);
                    return;
                }

                ChatDialogueAdapter2 adapter = activity.chatAdapter;
                adapter.suggestions = words;
                // The last chat item is redrawn only while no answer is generating; suggestions
                // is updated either way.
                if (!adapter.generating) {
                    adapter.refreshItem(adapter.items.size() - 1);
                }
                activity.binding.wordsLayout.setVisibility(View.VISIBLE);

                // Every view is hidden first, so views left over from an earlier, longer list do
                // not stay visible.
                for (TextView wordView : wordViews) {
                    wordView.setVisibility(View.GONE);
                }
                // Word i goes to view i, so wordViews must have at least as many entries as words.
                // For example, 2 words and 4 views show the first two views and keep the last two
                // hidden.
                for (int i = 0; i < words.size(); ++i) {
                    String word = words.get(i).trim();
                    TextView wordView = wordViews.get(i);
                    wordView.setText(word);
                    wordView.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Creates and inserts a new drawing record for the prompt, shows it in the list,
            // clears the input and schedules a state check.
            case 7: {
                AiDrawingFragment picDetailFragment = (AiDrawingFragment) first;
                String prompt = (String) second;

                AiPicDbDataEntityDao picDbDataEntityDao = (AiPicDbDataEntityDao) third;
                picDetailFragment.hideLoading();
                AiPicDbDataEntity aiPicDbData = new AiPicDbDataEntity();
                aiPicDbData.talkId = picDetailFragment.talkId;

                aiPicDbData.dataType = 2;
                aiPicDbData.picPikPrompt = prompt;
                aiPicDbData.picPikEnPrompt = "test";
                // The image path comes from the stored debug bean when the game-play detail is
                // flagged isTiaoShi; otherwise it comes from the config. A null bean leaves the
                // path unset.
                if (picDetailFragment.gamePlayDetail != null &&
                        picDetailFragment.gamePlayDetail.isTiaoShi) {

                    InspirationTSBean inspirationTSBean = UserManage.getInspirationTSBean();

                    if (inspirationTSBean != null) {
                        aiPicDbData.picFilePath = inspirationTSBean.imgResultPath;
                    }

                } else {
                    aiPicDbData.picFilePath = UserManage.getConfigInfo().aiDrawingFuncTestPicPath;
                }

                int picWidth;
                int picHeight;
                try {
                    // The ratio string is split into units rather than pixels: "3:4" gives width 3
                    // and height 4.
                    String[] strRatio = "3:4".split(":");
                    picWidth = Integer.parseInt(strRatio[0]);
                    picHeight = Integer.parseInt(strRatio[1]);
                }catch (Exception e){
                    throw new RuntimeException(e);
                }
                aiPicDbData.pictureWidth = picWidth;
                aiPicDbData.pictureHeight = picHeight;
                aiPicDbData.pictureModelCode = "Anim";
                aiPicDbData.sizeRatio = "3:4";

                aiPicDbData.promptId = 1L;
                aiPicDbData.picBornState = -1;
                aiPicDbData.imgType = 0;
                // Current time in milliseconds, as text, serves as the task id.
                aiPicDbData.taskId = String.valueOf(System.currentTimeMillis());
                // insert returns the row id, which the delayed task below uses to find this record
                // again.
                long id = picDbDataEntityDao.insert(aiPicDbData);
                picDetailFragment.showNewItem(aiPicDbData);
                picDetailFragment.binding.etPrompt.setText("");

                // Re-check the generation state of the newest item after a delay
                picDetailFragment.mainHandler.postDelayed(new PicBornStateTask(
                        picDetailFragment,
                        picDetailFragment.historyAdapter.getLoadingPicture(),
                        picDbDataEntityDao,
                        id,
                        picDetailFragment.historyAdapter.getLoadingPosition()), 3000);

                return;
            }
            // Stores a processed video path and its duration on the current exchange record, then
            // refreshes the uploading item and starts the upload.
            case 8: {
                FilePathCallback callback = (FilePathCallback) first;
                VideoProcessManage task = (VideoProcessManage) second;
                String videoPath = (String) third;

                // Duration is read from the file at videoPath before any record is changed.
                long duration = VideoProcessManage.getVideoDuration(videoPath);
                ExchangeVideoFragment fragment = callback.parent.enclosing;
                fragment.exchangeAdapter.progressActive = true;
                // The shared session is created on first use from the writable database and kept
                // for later calls.
                if (DaoHolder.daoSession == null) {
                    DaoHolder.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                            android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManager.getInstance().database));
                }
                // The shared session, which inserted the row the list shows, so the load below
                // gives that same row object.
                AbstractDao dao = DaoHolder.daoSession.videoExchangeDao;
                // The record is looked up by the fragment's time key; a row with that key must
                // exist, or the field writes below throw.
                VideoExchangeDBEntity entity = (VideoExchangeDBEntity) dao.load(fragment.time);
                entity.normalVideoPath = videoPath;
                entity.duration = duration;
                // Upload state is reset to 0 before saving.
                entity.uploadState = 0;
                dao.update(entity);
                BaseRecyclerAdapter adapter = fragment.exchangeAdapter;
                List list = adapter.items;
                int size = list.size();
                // Refresh the newest normal video that is still uploading
                while (--size >= 0) {
                    VideoExchangeDBEntity item = (VideoExchangeDBEntity) list.get(size);
                    if (item.dataType.equals(VideoExchangeDBEntity.NORMAL_VIDEO_TYPE) && item.getIsUploading()) {
                        adapter.refreshItem(size);
                        ExchangeVideoFragment.uploadVideo(fragment, videoPath);
                        break;
                    }
                }
                return;
            }
            // Resolves the picked video's URI to a file path and passes it to the upload view.
            case 9: {
                QuateTorFuncTestVideoUploadView videoUploadDialog = (QuateTorFuncTestVideoUploadView) first;
                ActivityResult result = (ActivityResult) second;
                BaseBindActivity activity = (BaseBindActivity) third;

                // The result must carry data; a cancelled pick with no intent would throw here.
                Intent intent = result.getData();
                Objects.toString(intent);
                intent.getDataString();
                Uri data = intent.getData();
                Objects.toString(data);
                String path = FileUtils.getPathFromUri(data);
                File file = new File(path);
                file.length();
                file.exists();
                // The resolved path is shown and stored by the upload view on the UI thread.
                activity.runOnUiThread(() -> videoUploadDialog.showVideo(path));
                return;
            }
            case 10: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) first;
                DallaVoCharacterEntity bean = (DallaVoCharacterEntity) second;
                DallaVoQueryCharEntity result = (DallaVoQueryCharEntity) third;

                BaseRecyclerAdapter adapter = activity.rvAdapter;
                // Inserting at index 1 keeps the first list entry in place and needs at least one
                // item already present.
                adapter.items.add(1, bean);
                // The insert notification is posted to the UI thread of the top activity, while
                // notifyDataChanged runs on the calling thread.
                ActivityStack.currentActivity().runOnUiThread(new ItemNotifyRunnable(adapter, 1, 1));
                adapter.notifyDataChanged();
                ResultBinder binder = r -> activity.rvAdapter.updateTaskEntities(r, true);
                binder.bindResult(result);
                activity.updatePointsView(bean);
                // Points and button state change only on success; after a failure they stay as
                // they were.
                if (result.getIsSuccess()) {
                    if (UserManage.isVip()) {
                        activity.viewBinding.aiPoints.setVisibility(View.VISIBLE);
                    }
                    activity.viewBinding.aiPoints.setPointsCount(35);
                    AppCompatEditText etInput = activity.etInput;
                    String input = String.valueOf(etInput.getText());
                    int length = input.length();
                    // The button is enabled only for inputs of 21 to 499 characters. For example,
                    // 20 or 500 characters disable it and 21 enables it.
                    if (length > 20 && input.length() < 500) {
                        activity.enableBornButton();
                    } else {
                        activity.disableBornButton();
                    }
                }
                return;
            }
            // Shows a cached video frame as the item background when one exists, or else the
            // default background image.
            case 11: {
                TrailerHistoryAdapter adapter = (TrailerHistoryAdapter) first;
                VideoDetailEntity bean = (VideoDetailEntity) second;
                ImageView videoBg = (ImageView) third;

                Bitmap bitmap = VideoProcessManage.getInstance().getCachedFrame(bean.videoUrl);
                if (bitmap!= null) {
                    // The bitmap is applied through a posted TaskRunnable of kind 13 on the view's
                    // thread.
                    videoBg.post(new TaskRunnable(adapter, videoBg, bitmap, 13));
                }else{
                    ImageLoader.loadResource(adapter.context, videoBg, R.mipmap.video_default_bg, true);
                }

                return;
            }
            // Loads the item's restored picture into its background view.
            case 12: {
                TrailerSelectAdapter adapter = (TrailerSelectAdapter) first;
                MelteFenSelectEntity bean = (MelteFenSelectEntity) second;
                ImageView videoBg = (ImageView) third;

                ImageLoader.loadImage(adapter.context, videoBg, bean.picRestorePath, false);

                return;
            }
            // Marks the selected frame as filled with the first picked media item and shows it.
            case 13: {
                AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) first;
                List<LocalMedia> images = (List<LocalMedia>) second;
                List<TrailerFrameEntity> list_frame = (List<TrailerFrameEntity>) third;

                // Only the first picked item is used; an empty list throws.
                LocalMedia localMedia = images.get(0);
                TrailerManage.setFrameList(list_frame);

                activity.frameAdapter.selectedPosition = activity.selectedIndex;
                activity.frameAdapter.notifyDataChanged();
                TrailerFrameAdapter adapter = activity.frameAdapter;
                int changePosition = activity.selectedIndex;
                String mimeType = localMedia.mimeType;
                List<TrailerFrameEntity> list_frames = adapter.dataList;
                TrailerFrameEntity bean_b = list_frames.get(changePosition);
                bean_b.status = 1;
                // A MIME type containing "video" gives fileType 2 and anything else gives 1, so
                // "image/jpeg" gives 1.
                boolean isVideo = mimeType.contains("video");
                bean_b.fileType = isVideo ? 2 : 1;
                list_frames.set(changePosition, bean_b);
                adapter.notifyItem(changePosition);
                TrailerFrameAdapter preAdapter = activity.frameAdapter;
                int position = activity.selectedIndex;
                TrailerFrameEntity historyEntity=null;
                // A selectedIndex of -1 passes null to showFrame.
                if (position== -1){

                }else{
                    historyEntity= preAdapter.dataList.get(position);
                }
                activity.showFrame(historyEntity);
                return;
            }
            // Every kind not matched above comes here: the consumer receives a snapshot of the
            // item's content, and only after that is the callback told the item is done.
            default: {
                ItemConsumer consumer = (QueueConsumer) first;
                DataItem item = (DataItem) second;
                ItemCallback callback = (ItemCallback) third;

                consumer.consume(item.content.snapshot());
                ((ItemQueue.DoneCallback) callback).onItem(item);
                return;
            }
        }
    }
}
