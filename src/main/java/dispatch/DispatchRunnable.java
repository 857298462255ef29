/*
 * Packs a selector and three captured objects so that many unrelated deferred jobs can travel as
 * one Runnable type. run() casts the three arguments to the types that selector expects and then
 * does that one job. The jobs include swapping a camera surface request, delivering listener
 * events and errors, following AI drawing task status, starting streaming chat requests, writing a
 * bitmap to disk and passing pipeline results on. A selector paired with the wrong arguments fails
 * with ClassCastException at the first cast. The runnable keeps no mutable state of its own; what
 * it changes belongs to the passed objects or to the shared managers they call.
 */
package dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Preconditions;

import callbacks.AiImgVideoManager;
import belvolin.make.EditTextListener;
import kotlin.jvm.internal.Intrinsics;
import converter.JsonConverter;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;
import meltefen.adapter.TrailerFrameAdapter;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiDrawTaskQueryBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.ServerAddressInterceptor;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;
import com.tormetra.baselib.presenters.AiDrawPresenter;
import com.tormetra.baselib.presenters.PictureStateQueryCallback;
import com.tormetra.baselib.presenters.PictureDownloadPresenter;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.AiComparisonImageView;
import com.tormetra.baselib.widgets.AiComparisonImageView2;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.ui.ScheduleUpdateTask;
import com.tormetra.deepvideoAIgenerator.ui.MediaCompletionListener;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.PersonExtractCallback;
import com.tormetra.libaimusic.mgr.MusicDoubaoStreamCallback;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity;
import com.tormetra.libaitrailer.mgr.DoubaoChatStreamCallback;
import com.tormetra.libaiwishhappy.mgr.VoiceSavedCallback;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import surface.ResultCompleter;
import app.ai.dispatch.VideoCapture;
import surface.SurfaceTracker;

import download.DownloadFileTask;

import app.media.ui.TaskRunnable;

/**
 * Runs one of several small deferred tasks; the selector picks the task and the three
 * arguments carry its captured values.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 through 21 each have their own case; any other value, negative ones included, falls
     * through to the default pipeline branch.
     */
    public final int selector;
    /**
     * For most selectors this is the owner whose fields the case reads or writes, such as a view,
     * activity, manager or callback.
     */
    public final Object firstArg;
    /**
     * Meaning and type depend entirely on the selector; see the matching case.
     */
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The selector comes last in the parameter list. Nothing is checked here, so a wrong pairing
     * only shows up as a cast failure when run() executes, on whatever thread runs it.
     */
    public DispatchRunnable(Object firstArg, Object secondArg, Object thirdArg, int selector) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // Each case begins by casting the three arguments to fixed local types, so this switch is
        // the only record of which argument set belongs to which selector.
        switch (selector) {
            case 0: {
                VideoCapture captureElement = (VideoCapture) firstArg;
                app.wellevex.work.SurfaceRequest newSurfaceRequest = (app.wellevex.work.SurfaceRequest) secondArg;
                ResultCompleter newCompleter = (ResultCompleter) thirdArg;

                // A previous request whose surface is already released is left alone; only one
                // still waiting for a surface is cancelled before it is replaced.
                app.wellevex.work.SurfaceRequest previousRequest = captureElement.surfaceRequest;
                if (previousRequest != null && !previousRequest.isSurfaceReleased()) {
                    captureElement.surfaceRequest.cancelRequest();
                }
                // The new request and completer are stored before provideSurface runs, so any
                // callback it triggers already sees the current pair.
                captureElement.surfaceRequest = newSurfaceRequest;
                captureElement.completer = newCompleter;
                captureElement.provideSurface(newSurfaceRequest, newCompleter);
                break;
            }
            case 1: {
                AtomicBoolean isClosed = (AtomicBoolean) firstArg;
                SurfaceTracker.Entry registration = (SurfaceTracker.ActiveEntry) secondArg;
                surface.SessionHolder session = (surface.SessionHolder) thirdArg;

                // Off the main thread Preconditions throws IllegalStateException before the flag
                // or either collection is touched.
                Preconditions.checkState(threads.ThreadChecker.isMainThread(),
                        "Surface update cancellation should only occur on main thread.");
                // The closed flag is raised first, then the session is removed from both the
                // tracker's active set and this entry's own list.
                isClosed.set(true);
                registration.tracker.activeSessions.remove(session);
                registration.sessions.remove(session);
                break;
            }
            case 2: {
                component.StatefulComponent.ListenerDispatcher listenerHandler = (component.StatefulComponent.ListenerDispatcher) firstArg;
                Executor executor = (Executor) secondArg;
                component.PendingEvent result = (component.PendingEvent) thirdArg;

                // state 8 means the owner no longer delivers events
                if (listenerHandler.outer.state != 8) {
                    try {
                        // A null result throws NullPointerException here, which the
                        // RejectedExecutionException handler below does not catch.
                        Objects.requireNonNull(result);
                        // The event goes to the caller's executor wrapped in an
                        // IndexedTaskRunnable with selector 9, so delivery happens on that
                        // executor and not on this thread.
                        executor.execute(new androidx.activity.IndexedTaskRunnable(9, result));
                    } catch (RejectedExecutionException e) {
                        // If the executor refuses the task, the event is dropped after a warning
                        // is logged under the owner's tag.
                        app.wellevex.work.Logger.warn(listenerHandler.outer.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                break;
            }
            case 3: {
                playback.ErrorNotifier.ErrorNotifierTask task = (playback.ErrorNotifier.ErrorNotifierTask) firstArg;
                androidx.media3.common.Format item = (androidx.media3.common.Format) secondArg;
                ui.PhotoViewListener listener = (ui.PhotoViewListener) thirdArg;

                playback.ErrorNotifier notifier = task.notifier;
                // The notifier's thread check runs before the error is delivered to the listener.
                notifier.checkThread();
                task.notifier.notifyError(item, listener);
                break;
            }
            case 4: {
                events.ItemListener.PendingItem task = (events.ItemListener.PendingItem) firstArg;
                events.ItemListener listener = (events.ItemListener) secondArg;
                Exception e = (Exception) thirdArg;

                // The pending item's key and payload go to the listener's error callback along
                // with the exception.
                listener.onError(task.key, task.payload, e);
                break;
            }
            case 5: {
                Activity activity = (Activity) firstArg;
                DownloadFileTask dialog = (DownloadFileTask) secondArg;
                GoodsEntity goodsEntity = (GoodsEntity) thirdArg;
                // Shows a short network-error toast on the given activity, then reports a pay
                // result with code 0, an empty message and the goods entity's pay type.
                Toast.makeText(activity, "网络出现异常，请稍后重试", Toast.LENGTH_SHORT).show();
                ((PopUpdateVipCopyright) dialog).handlePayResult(0, "", goodsEntity.payType);
                break;
            }
            case 6: {
                PictureStateQueryCallback presenterCallback = (PictureStateQueryCallback) firstArg;
                HttpResult loadedResult = (HttpResult) secondArg;
                AiDrawTaskBean taskBean = (AiDrawTaskBean) thirdArg;

                // getClass() serves only as a null check: a null callback throws
                // NullPointerException before anything is logged.
                presenterCallback.getClass();
                Log.e("createPicture", "生图接口请求成功 " + loadedResult.code + "     " + String.valueOf(loadedResult.result));
                // Code 1 is the only success path. Within it, status 1 polls again, 2 marks the
                // draft illegal, 3 marks it failed and 4 downloads the finished image; any other
                // status does nothing.
                if (loadedResult.code == 1) {
                    AiDrawTaskQueryBean queryBean = (AiDrawTaskQueryBean) loadedResult.result;
                    if (queryBean.getStatus() == 1) {
                        // still running: query again in a second
                        AiDrawPresenter presenter = presenterCallback.outer;
                        presenter.getClass();
                        Message msg = new Message();
                        msg.obj = taskBean;
                        // The message carries the task bean so the presenter's handler can
                        // re-issue the same query after the 1000 ms delay.
                        msg.what = 5211336;
                        presenter.queryHandler.sendMessageDelayed(msg, 1000);
                    } else if (queryBean.getStatus() == 2) {
                        // A missing draft skips only the database update; the illegal callback
                        // below still fires for the prompt id.
                        AiPicDbDataEntity draftEntity = DaoMigrationHelper.loadAiPicDbDataEntity(taskBean.getPromptId());
                        if (draftEntity != null) {
                            // The draft is reset to state 0, flagged illegal, and given both
                            // prompt texts from the task bean before it is written back.
                            draftEntity.picBornState = 0;
                            draftEntity.isPicIllegal = true;
                            draftEntity.picPikEnPrompt = taskBean.getPrompts();
                            draftEntity.picPikPrompt = taskBean.getCnPrompts();
                            DaoMigrationHelper.getAiPicDbDataEntityDao().update(draftEntity);
                        }
                        presenterCallback.outer.picBornCallback.picBornIllegal(taskBean.getPromptId(), "");
                    } else if (queryBean.getStatus() == 3) {
                        // Same update as the illegal branch except isPicIllegal is left unchanged,
                        // and the error callback fires instead.
                        AiPicDbDataEntity draftEntity = DaoMigrationHelper.loadAiPicDbDataEntity(taskBean.getPromptId());
                        if (draftEntity != null) {
                            draftEntity.picBornState = 0;
                            draftEntity.picPikEnPrompt = taskBean.getPrompts();
                            draftEntity.picPikPrompt = taskBean.getCnPrompts();
                            DaoMigrationHelper.getAiPicDbDataEntityDao().update(draftEntity);
                        }
                        presenterCallback.outer.picBornCallback.picBornError(taskBean.getPromptId(), "");
                    } else if (queryBean.getStatus() == 4) {
                        // A finished task with no image URL is reported as an error, not
                        // downloaded.
                        if (TextUtils.isEmpty(queryBean.getImgUrl())) {
                            presenterCallback.outer.picBornCallback.picBornError(taskBean.getPromptId(), "");
                        } else {
                            AiDrawPresenter presenter = presenterCallback.outer;
                            presenter.getClass();
                            // The presenter's callback is replaced by the one held in UserManage
                            // before the download starts, so download results go there.
                            presenter.picBornCallback = UserManage.picBornCallback;
                            FileDownParam param = new FileDownParam();
                            param.setUrl(queryBean.getImgUrl());
                            // The file name joins the current millisecond time and the prompt id;
                            // for example time 123 and prompt id 42 give
                            // ".../born/aipic_123_42.jpg", so repeated results for one prompt do
                            // not overwrite each other.
                            String path = FileUtils.getAppFilesDir(AppLifecycleManager.application, "born") + "/aipic_" + System.currentTimeMillis() + "_" + taskBean.getPromptId() + ".jpg";
                            Log.e("createPicture", "AI生图成功链接: " + queryBean.getImgUrl() + "    下载到：" + path);
                            param.setOutPath(path);
                            // The write callback receives the task, the query result and the
                            // presenter so it can finish the draft once the file is on disk.
                            param.setOnFileWriteCallback(new PictureDownloadPresenter(taskBean, queryBean, presenter));
                            FileUtils.startDownload(param);
                        }
                    }
                } else {
                    String errorMsg = "服务器异常，请稍后重试;";
                    // A non-empty server message replaces the default text for both the toast and
                    // the report.
                    if (!TextUtils.isEmpty(loadedResult.msg)) {
                        errorMsg = loadedResult.msg;
                    }
                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    // The report always carries "&code=0", not the code actually returned by the
                    // server.
                    UserManage.reportRequestErrorDetail("img_query_schedule", errorMsg, "&code=" + 0);
                }
                break;
            }
            case 7: {
                Activity activity = (Activity) firstArg;
                String message = (String) secondArg;
                PopDeleteRemind.OnConfirmListener confirmListener = (PopDeleteRemind.OnConfirmListener) thirdArg;
                // A new reminder popup is built on each run; title and confirm listener are set
                // before it is shown.
                PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                popDeleteRemind.setTitle(message);
                popDeleteRemind.listener = confirmListener;
                popDeleteRemind.showPopupWindow();
                break;
            }
            case 8: {
                AiComparisonImageView view = (AiComparisonImageView) firstArg;
                Object imgUrl = secondArg;
                ImageView imageView = (ImageView) thirdArg;
                int i = AiComparisonImageView.initFlag;
                // Each check throws if its argument is null, before Glide is touched.
                Intrinsics.checkNotNullParameter(view, "this$0");
                Intrinsics.checkNotNullParameter(imgUrl, "$imgUrl");
                Intrinsics.checkNotNullParameter(imageView, "$imageView");
                // Glide decodes the source as a Bitmap; imgUrl is typed Object, so any model Glide
                // accepts can be passed, not only a URL string.
                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(view.getContext()).asBitmap();
                requestBuilder = requestBuilder.load(imgUrl);
                // The target gets both the comparison view and the image view so it can place the
                // loaded bitmap in the view's layout.
                requestBuilder.into(new app.ai.compare.ComparisonImageTarget(view, imageView));
                break;
            }
            case 9: {
                AiComparisonImageView2 view2 = (AiComparisonImageView2) firstArg;
                Object imgUrl = secondArg;
                ImageView imageView = (ImageView) thirdArg;
                int i = AiComparisonImageView2.initFlag;
                // Same null checks and Glide load as selector 8, but for the second comparison
                // view, paired with its own target type.
                Intrinsics.checkNotNullParameter(view2, "this$0");
                Intrinsics.checkNotNullParameter(imgUrl, "$imgUrl");
                Intrinsics.checkNotNullParameter(imageView, "$imageView");
                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(view2.getContext()).asBitmap();
                requestBuilder = requestBuilder.load(imgUrl);
                requestBuilder.into(new app.ai.compare.ComparisonImageV2Target(view2, imageView));
                break;
            }
            case 10: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) firstArg;
                VideoScheduleBean scheduleBean = (VideoScheduleBean) secondArg;
                String videoPath = (String) thirdArg;

                // Progress is reset to 0 before either branch schedules its own UI update.
                activity.videoProgress = 0.0f;
                // Test devices get a schedule update timed by the parsed schedule duration; all
                // other devices get UiActionRunnable2 with selector 3.
                if (UserManage.isTestDevice()) {
                    int delay = PlaybackStats.parseDuration(scheduleBean.duration);
                    activity.runOnUiThread(new ScheduleUpdateTask(activity, delay, 1));
                } else {
                    activity.runOnUiThread(new UiActionRunnable2(3, activity));
                }
                // The video view is shown and the empty placeholder hidden before the cover image
                // loads.
                activity.videoView.setVisibility(View.VISIBLE);
                activity.emptyGroup.setVisibility(View.GONE);
                activity.videoView.loadCover(scheduleBean.scheduleImgUrl);
                if (UserManage.isTestDevice()) {
                    // Test devices play the given local path straight away with a completion
                    // listener; other devices go through the activity's own loadVideo.
                    activity.videoView.playVideo(videoPath, true, false, true, new MediaCompletionListener(activity, 1));
                } else {
                    activity.loadVideo();
                }
                // Progress is set to 1.0 at the end whichever branch ran.
                activity.updateProgress(1.0f);
                break;
            }
            case 11: {
                PersonExtractCallback personSelectCallback = (PersonExtractCallback) firstArg;
                String responseBody = (String) secondArg;
                FormBody requestBody = (FormBody) thirdArg;

                // getClass() acts as a null check on the callback.
                personSelectCallback.getClass();
                try {
                    ((RelativeLayout) personSelectCallback.outer.binding.containerA).setVisibility(View.GONE);
                    ExtractPersonEntity entity = new JsonConverter().fromJson(ExtractPersonEntity.class, responseBody);
                    // Success needs code 1, a non-null result, and a non-null, non-empty people
                    // list; anything else counts as failure.
                    if (entity.getCode().intValue() == 1 && entity.getResult() != null && entity.getResult().getPeopleList() != null && entity.getResult().getPeopleList().size() != 0) {
                        List<ExtractPersonEntity.ResultBean.PeopleListBean> results = entity.getResult().getPeopleList();
                        // The entity is cached under the request's form value at index 1 even when
                        // the user has since switched style, so a later request for that key can
                        // use it.
                        personSelectCallback.outer.personCache.put(requestBody.value(1), entity);

                        // only show the result if it still belongs to the current selection
                        if (requestBody.value(1).equals(personSelectCallback.outer.videoStyle)) {
                            QuateTorPersonSelectWidget widget = personSelectCallback.outer;
                            widget.extractedEntity = entity;
                            widget.personAdapter.setData(results);
                        }
                    } else if (requestBody.value(1).equals(personSelectCallback.outer.videoStyle)) {
                        ((RelativeLayout) personSelectCallback.outer.binding.containerB).setVisibility(View.VISIBLE);
                        personSelectCallback.outer.extractedEntity = null;
                    }
                } catch (Exception e) {
                    // Exceptions, including a null code failing on intValue(), get the same
                    // style-guarded failure display as a rejected response.
                    if (requestBody.value(1).equals(personSelectCallback.outer.videoStyle)) {
                        ((RelativeLayout) personSelectCallback.outer.binding.containerB).setVisibility(View.VISIBLE);
                        personSelectCallback.outer.extractedEntity = null;
                    }
                    e.printStackTrace();
                }
                break;
            }
            case 12: {
                com.tormetra.libaimusic.mgr.AiMusicChatManager manager = (com.tormetra.libaimusic.mgr.AiMusicChatManager) firstArg;
                List messagesList = (List) secondArg;
                StringBuilder sb = (StringBuilder) thirdArg;
                manager.getClass();

                // The message list is serialized and parsed back into a JSON element so it nests
                // as an array under "messages" and not as a quoted string.
                JsonConverter parser = new JsonConverter();
                String json = parser.toJson(messagesList);
                JsonObjectWrapper obj = new JsonObjectWrapper();
                obj.put(JsonParser.parse(json), "messages");
                // Streaming is requested, and the model name comes from the logged-in user's bean.
                obj.put(true, "stream");
                obj.put(UserManage.getUserBean().douBaoModel, "model");

                RequestBody body = RequestBody.create(obj.toJsonString(), MediaType.parse("application/json"));
                // The request posts the JSON body with content-type, user-agent and bearer
                // authorization headers.
                Request request = new Request.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .header("Authorization", "Bearer YOUR_API_KEY")
                        .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
                        .post(body)
                        .build();

                // Each run builds a new client and replaces the manager's previous one; no
                // timeouts are set, so OkHttp's defaults apply.
                manager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
                // The call is enqueued asynchronously; the stream callback gets the message list,
                // the converter and the shared StringBuilder in which streamed text is gathered.
                manager.httpClient.newCall(request).enqueue(new MusicDoubaoStreamCallback(manager, messagesList, parser, sb));
                break;
            }
            case 13: {
                com.tormetra.libaiperson.fragment.DallaVoMakeFragment fragment = (com.tormetra.libaiperson.fragment.DallaVoMakeFragment) firstArg;
                DallaVoCharacterEntity dallaVoCharacterEntity = (DallaVoCharacterEntity) secondArg;
                DallaVoQueryCharEntity result = (DallaVoQueryCharEntity) thirdArg;
                // Each check throws if the captured value is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dallaVoCharacterEntity, "$dallaVoCharacterEntity");
                Intrinsics.checkNotNullParameter(result, "$result");

                adapter.BaseRecyclerAdapter rvAdapter = fragment.rvAdapter;
                if (rvAdapter == null) {
                    // An unset adapter throws UninitializedPropertyAccessException; the following
                    // throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
                // The new character is inserted at index 1, so the item at index 0 stays first; an
                // empty list makes this throw IndexOutOfBoundsException.
                rvAdapter.items.add(1, dallaVoCharacterEntity);
                // An insert notification for one item at position 1 is posted to the UI thread,
                // while notifyDataChanged runs straight away on the current thread.
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new adapter.AdapterNotifyRunnable(rvAdapter, 1, 1));
                rvAdapter.notifyDataChanged();
                // The same rvAdapter field is read again here under the character adapter type to
                // pass on the query result.
                ai.person.adapter.CharacterSelectAdapter adapter1 = fragment.rvAdapter;
                if (adapter1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
                adapter1.updateTaskIfLoggedIn(result);

                fragment.showHistoryControls();
                // The points row and button state are updated only for a successful result; VIP
                // users also get the points row made visible.
                if (result.getIsSuccess()) {
                    if (UserManage.isVip()) {
                        databinding.FragmentAiPersonBinding binding = fragment.viewBinding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        binding.aiPoints.setVisibility(View.VISIBLE);
                    }
                    databinding.FragmentAiPersonBinding binding = fragment.viewBinding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    // The points count is fixed at 35 on every successful result.
                    binding.aiPoints.setPointsCount(35);
                    AppCompatEditText text = fragment.etInput;
                    if (text == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etInput");
                        throw null;
                    }
                    String inputText = String.valueOf(text.getText());
                    int length = inputText.length();
                    // The button is enabled only for input of 21 through 499 characters: 20
                    // characters disables it, 21 enables it, 500 disables it.
                    if (length <= 20 || inputText.length() >= 500) {
                        fragment.disableBornButton();
                    } else {
                        fragment.enableBornButton();
                    }
                }
                break;
            }
            case 14: {
                network.RequestHelper.ResultListener listener = (network.RequestHelper.ResultListener) firstArg;
                network.RequestHelper.CallResult closedCallback = (network.RequestHelper.CallResult) secondArg;
                Response response = (Response) thirdArg;

                // The listener runs before the response is closed, so it must read whatever it
                // needs from the response before returning.
                listener.onResult(closedCallback);
                response.close();
                break;
            }
            case 15: {
                ZaltaRelHistoryEntity entity = (ZaltaRelHistoryEntity) firstArg;
                View imageView = (ImageView) secondArg;
                Activity activity = (Activity) thirdArg;

                // The first frame is pulled on this thread; a null bitmap means nothing is posted
                // to the view.
                Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(entity.videoUrl);
                if (bitmap != null) {
                    // Posting through the view puts the image update on its UI message queue, done
                    // by TaskRunnable selector 12.
                    imageView.post(new TaskRunnable(activity, imageView, bitmap, 12));
                }
                break;
            }
            case 16: {
                TrailerFrameAdapter adapter = (TrailerFrameAdapter) firstArg;
                ImageView thumbImage = (ImageView) secondArg;
                Bitmap bitmap = (Bitmap) thirdArg;
                // The bitmap goes into the thumbnail using the adapter's context, with the
                // loader's boolean option set to true.
                ImageLoader.loadBitmap(adapter.context, thumbImage, bitmap, true);
                break;
            }
            case 17: {
                com.tormetra.libaitrailer.mgr.AiChatManage manager = (com.tormetra.libaitrailer.mgr.AiChatManage) firstArg;
                List messagesList = (List) secondArg;
                StringBuilder sb = (StringBuilder) thirdArg;
                manager.getClass();

                JsonConverter parser = new JsonConverter();
                String json = parser.toJson(messagesList);
                JsonObjectWrapper obj = new JsonObjectWrapper();
                obj.put(JsonParser.parse(json), "messages");
                obj.put(true, "stream");
                obj.put(UserManage.getUserBean().douBaoModel, "model");

                RequestBody body = RequestBody.create(obj.toJsonString(), MediaType.parse("application/json"));
                Request request = new Request.Builder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("User-Agent", DataService.getUserAgent())
                        .header("Authorization", "Bearer YOUR_API_KEY")
                        .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions")
                        .post(body)
                        .build();

                // Unlike selector 12, this client sets 10-second connect, write and read timeouts
                // explicitly; otherwise the request and callback are built the same way.
                manager.httpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor())
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .writeTimeout(10000, TimeUnit.MILLISECONDS)
                        .readTimeout(10000, TimeUnit.MILLISECONDS)
                        .build();

                manager.httpClient.newCall(request).enqueue(new DoubaoChatStreamCallback(manager, messagesList, parser, sb));
                break;
            }
            case 18: {
                String filePath = (String) firstArg;
                Bitmap bitmap = (Bitmap) secondArg;
                com.tormetra.baselib.utils.FileUtils.FileCallback callback = (com.tormetra.baselib.utils.FileUtils.FileCallback) thirdArg;
                File file = new File(filePath);
                // An existing file is deleted first so the new output replaces it; the delete
                // result is not checked.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 100 is the highest JPEG quality setting, though JPEG is
                    // still lossy and drops any alpha channel.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    // saved turns true only after compress and flush both return, so a failure
                    // part way through never reports the path.
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // A write failure is reported with an empty string in place of a path.
                        callback.onFinished("");
                    }
                } finally {
                    try {
                        if (fos != null) {
                            // The stream is closed before success is reported, so the reported
                            // file is complete on disk.
                            fos.close();
                        }
                        // only a fully written file is reported by its path
                        if (saved && callback != null) {
                            callback.onFinished(filePath);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // A failure while closing is also reported with an empty string.
                        if (callback != null) {
                            callback.onFinished("");
                        }
                    }
                }
                break;
            }
            case 19: {
                VoiceSavedCallback savedCallback = (VoiceSavedCallback) firstArg;
                String voiceDbId = (String) secondArg;
                voice.DbHelper dbHelper = (voice.DbHelper) thirdArg;
                // The voice id and database helper are passed to the callback's owner, which
                // performs the save.
                savedCallback.outer.saveVoice(voiceDbId, dbHelper);
                break;
            }
            case 20: {
                AiBelvoLinMakeActivity activity = (AiBelvoLinMakeActivity) firstArg;
                QuateTorPrinterEditText box = (QuateTorPrinterEditText) secondArg;
                AiBaiduChatStreamResult message = (AiBaiduChatStreamResult) thirdArg;
                int i = AiBelvoLinMakeActivity.DEFAULT_INDEX;
                activity.getClass();
                // A print callback is installed only once; an existing one is kept.
                if (box.getOnPrintCallback() == null) {
                    box.setOnPrintCallback(new EditTextListener(activity, box));
                }
                // Editing is locked before the new chunk is appended, then printing starts and the
                // widget refreshes, in that order.
                box.setWidgetEditable(false);
                box.addStreamResult(message);
                box.startPrinting();
                box.refresh();
                break;
            }
            case 21: {
                AiImgVideoManager manager = (AiImgVideoManager) firstArg;
                String dirPath = (String) secondArg;
                String fileName = (String) thirdArg;
                manager.getClass();
                // Directory and file name are joined with a single slash; for example "/a/b" and
                // "v.mp4" give "/a/b/v.mp4".
                manager.saveVideoToAlbum(dirPath + "/" + fileName);
                break;
            }
            default: {
                // The default branch casts its arguments to pipeline types, so any unlisted
                // selector must come with a pipeline stage, a data source result and a result
                // handler.
                stages.Stage pipelineStage = (pipeline.PipelineStage) firstArg;
                datasource.DataSourceResult resultDataSource = (datasource.DataSourceResult) secondArg;
                app.pipeline.AbstractHandler handler = (app.pipeline.AbstractHandler) thirdArg;

                // The stage receives the source data first, then the handler gets the whole
                // result.
                pipelineStage.setResult(resultDataSource.source.getData());
                ((pipeline.PipelineHandlers.ResultHandler) handler).handle(resultDataSource);
                break;
            }
        }
    }
}
