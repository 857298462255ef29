/*
 * Holds the LiveData channels that the AI task pages read for network results, loading state and
 * edit-bar actions. Each load method builds a query URL or form body and enqueues it with
 * DataService. The callback, either a class in this package or an anonymous one here, reads the
 * body and posts a String to one result channel: the raw body, a JSON map wrapping it, or an empty
 * String on some failures. The set, cancel and delete methods only post an EditPageAction to the
 * channel one page observes, so several methods share each channel. The loading flag is shared
 * with ListRefreshCallback so that music-list loads cannot overlap.
 */
package app.ai.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.AppLifecycleManager;
import app.ai.model.EditPageAction;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;
import java.util.HashMap;

import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AiTaskViewModel extends ViewModel {

    /**
     * Guards loadMusicList against overlapping requests. It is set just before enqueueing, and
     * ListRefreshCallback clears it at once on failure or 300 ms after posting a successful
     * result. Any loadMusicList call in between returns without a request.
     */
    public boolean loading;
    /**
     * Handler on the main looper; callbacks post through it so loading and result updates run in
     * the order they were queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true when some loads start, and set to false by the callbacks in this package after
     * both failure and success.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /**
     * EditPageAction channels, each observed by one history page. Methods post to them by page,
     * not by field name: setFirstTaskList, cancelMivoViaEdit and deleteVideoHistory all post to
     * firstTaskList.
     */
    public final MutableLiveData<EditPageAction> firstTaskList = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> secondTaskList = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> thirdTaskList = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> deleteResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> taskListResult = new MutableLiveData<>();
    /**
     * String result channels. Depending on the callback, the value is a raw body, a JSON map built
     * with JsonParser, or an empty String after a failure. Some failure paths post nothing at all.
     */
    public final MutableLiveData<String> pptListResult = new MutableLiveData<>();
    public final MutableLiveData<String> redrawResult = new MutableLiveData<>();
    public final MutableLiveData<String> audioListResult = new MutableLiveData<>();
    public final MutableLiveData<String> musicListResult = new MutableLiveData<>();
    public final MutableLiveData<String> songPageResult = new MutableLiveData<>();
    public final MutableLiveData<String> historyResult = new MutableLiveData<>();
    public final MutableLiveData<String> danceListResult = new MutableLiveData<>();
    public final MutableLiveData<String> deleteTaskResult = new MutableLiveData<>();
    public final MutableLiveData<String> singTaskResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> singleTaskResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> singHistoryResult = new MutableLiveData<>();
    public final MutableLiveData<String> humanListResult = new MutableLiveData<>();
    public final MutableLiveData<String> dancePptResult = new MutableLiveData<>();
    public final MutableLiveData<String> videoResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> partRedrawResult = new MutableLiveData<>();
    public final MutableLiveData<String> redrawListResult = new MutableLiveData<>();
    public final MutableLiveData<String> photoResult = new MutableLiveData<>();
    public final MutableLiveData<String> avatarResult = new MutableLiveData<>();
    public final MutableLiveData<String> dancePageResult = new MutableLiveData<>();
    public final MutableLiveData<String> pageResult = new MutableLiveData<>();
    public final MutableLiveData<String> taskDetailResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> humanTaskResult = new MutableLiveData<>();
    public final MutableLiveData<EditPageAction> taskStateResult;
    public final MutableLiveData<EditPageAction> redrawDetailResult;
    /**
     * Edit-page actions for the photo-dance history page.
     */
    public final MutableLiveData<EditPageAction> pageAction = new MutableLiveData<>();

    public AiTaskViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        taskStateResult = new MutableLiveData<>();
        redrawDetailResult = new MutableLiveData<>();
    }

    /**
     * Same channel as cancelMivoViaEdit and deleteVideoHistory.
     */
    public final void setFirstTaskList(EditPageAction editPageAction) {
        this.firstTaskList.postValue(editPageAction);
    }

    /**
     * Posts to deleteResult, the channel that cancelVideoListEdit and deleteVideoList also use;
     * partRedrawResult is fed by setRedrawResult.
     */
    public final void setPartRedrawResult(EditPageAction editPageAction) {
        this.deleteResult.postValue(editPageAction);
    }

    public final void setThirdTaskList(EditPageAction editPageAction) {
        this.thirdTaskList.postValue(editPageAction);
    }

    /**
     * Queues the update on mainHandler, so it runs after any loadingState updates the callbacks
     * have already queued there.
     */
    public final void setLoading(final boolean z) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                loadingState.postValue(z);
            }
        });
    }

    /**
     * 查询音乐列表
     *
     * @param musicType 刷新标记
     * @param lastId    最后一条的时间
     */
    public final void loadMusicList(int musicType, String lastId) {
        // A music-list load is already running, so this call is dropped rather than queued and its
        // musicType and lastId are lost.
        if (loading) {
            return;
        }
        // On a test device no request is made, and neither loading nor loadingState changes.
        if (UserManage.isTestDevice()) {
            return;
        }
        // Set before the request goes out, so a second call that arrives before
        // ListRefreshCallback runs stops at the check above.
        loading = true;
        loadingState.postValue(true);
        // The query carries acsparam, appCode and lastTime. A null or empty lastId sends lastTime
        // with no value, so the URL ends in "&lastTime=".
        String url = android.support.v4.media.StringJsonHelper.concatTwo("https://backend.example" + "/papp/ai_audio/music_list",
                ActivityAndReportHelpers.newBuilder("?acsparam=", ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "&appCode=", "YOUR_APP_CODE", "&lastTime=")
                        .append(TextUtils.isEmpty(lastId) ? "" : lastId)
                        .toString());
        // ListRefreshCallback puts musicType into the result map as is_refresh, next to the body.
        DataService.getEnqueue(url, new ListRefreshCallback(this, musicType));
    }

    /**
     * 数字人跳舞查询
     */
    public final void loadDanceHistory(int type, String taskId) {
        // Has no loading guard and no test-device check, so every call sends its own request. The
        // param field is whatever FormBodyHelper.setFlagAndGetParams returns when given
        // loadingState and TRUE.
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/dancetaskhistory",
                body, new ResponseRefreshCallback(this, type));
    }

    /**
     * Posts to singleTaskResult, the channel that cancelElvoLiaEdit and deletePptHistory also use,
     * not to secondTaskList.
     */
    public final void setSecondTaskList(EditPageAction editPageAction) {
        this.singleTaskResult.postValue(editPageAction);
    }

    /**
     * Posts to taskStateResult, shared with cancelCalnoVikEdit and deletePicSingHistory.
     */
    public final void setPptDetailResult(EditPageAction editPageAction) {
        this.taskStateResult.postValue(editPageAction);
    }

    /**
     * Has no guard: each call posts true to loadingState and enqueues a new request, sending
     * lastId as lastTime.
     */
    public final void loadPptList(String lastId) {
        loadingState.postValue(true);
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                        ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "YOUR_APP_CODE")
                .add("lastTime", lastId)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/ai_ppt/ppt_list",
                body, new Callback() {
                    @Override
                    public final void onFailure(Call call, final IOException iOException) {
                        // Goes through mainHandler like the success path, so both paths are
                        // ordered the same way; pptListResult receives an empty String.
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                loadingState.postValue(false);
                                pptListResult.postValue("");
                            }
                        });
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        final String param;
                        // If reading the body fails after the headers arrive, the failure path
                        // runs, so loadingState is still cleared and pptListResult still gets a
                        // value.
                        try {
                            param = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                loadingState.postValue(false);
                                pptListResult.postValue(param);
                            }
                        });
                    }
                });
    }

    /**
     * Posts to partRedrawResult, shared with cancelAiPicMosaicEdit and deleteMosaicHistory.
     */
    public final void setRedrawResult(EditPageAction editPageAction) {
        this.partRedrawResult.postValue(editPageAction);
    }

    /**
     * Posts to humanTaskResult, the same channel as cancelHistoryEdit and deleteMusicHistory.
     */
    public final void setTaskStateResult(EditPageAction editPageAction) {
        this.humanTaskResult.postValue(editPageAction);
    }

    /**
     * 局部重绘列表
     *
     * @param lastId
     * @param isLoad
     */
    public final void loadPartRedrawList(final int lastId, final int isLoad) {
        // Test devices skip the request entirely, leaving loadingState unchanged.
        if (UserManage.isTestDevice()) {
            return;
        }
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("lastId", "" + lastId)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/part_redraw/list",
                body, new Callback() {
                    @Override
                    public final void onFailure(Call call, final IOException iOException) {
                        // Only loadingState is cleared and redrawListResult gets no value, so
                        // observers keep the list they already have.
                        AiTaskViewModel.this.mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                AiTaskViewModel.this.loadingState.postValue(false);
                            }
                        });
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        String param;
                        try {
                            param = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        // Puts the body under responseParam and isLoad under isRefresh as a
                        // String, so isLoad 1 is stored as "1". The map is converted with
                        // JsonParser inside the main-thread runnable.
                        HashMap map = android.support.v4.media.StringAndConfigHelper.newSingleEntryMap("responseParam", param);
                        map.put("isRefresh", String.valueOf(isLoad));
                        AiTaskViewModel.this.mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                AiTaskViewModel.this.loadingState.postValue(false);
                                redrawListResult.postValue(JsonParser.toJson(map));
                            }
                        });
                    }
                });
    }

    public final void loadSingHistory(int type, String taskId) {
        // Builds the same form fields as loadDanceHistory; only the endpoint and the callback,
        // RefreshEmptyCallback, differ.
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();

        DataService.postEnqueue("https://backend.example" + "/papp/singtaskhistory",
                body, new RefreshEmptyCallback(this, type));
    }

    public final void deleteDanceTask(int type, String taskIds) {
        // taskIds is sent as one form value, so the caller decides how several ids are joined into
        // it.
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskIds", taskIds)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/deldancetask",
                body, new RefreshFlagCallback(this, type));
    }

    public final void setSingHistoryResult(EditPageAction editPageAction) {
        this.singHistoryResult.postValue(editPageAction);
    }

    public final void setRedrawDetailResult(EditPageAction editPageAction) {
        this.redrawDetailResult.postValue(editPageAction);
    }

    public final void setTaskListResult(EditPageAction editPageAction) {
        this.taskListResult.postValue(editPageAction);
    }

    /**
     * Posts to secondTaskList, the trailer-history channel. musicListResult is a separate String
     * channel fed by ListRefreshCallback.
     */
    public final void setMusicListResult(EditPageAction audioList) {
        this.secondTaskList.postValue(audioList);
    }

    /**
     * 数字人任务历史
     *
     * @param type, taskId
     */
    public final void loadHumanHistory(int type, String taskId) {
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();
        // HumanTaskCallback posts straight from the network thread without mainHandler, relying on
        // postValue being callable from any thread.
        DataService.postEnqueue("https://backend.example" + "/papp/humantaskhistory",
                body, new HumanTaskCallback(this, type));
    }

    /**
     * Tells the video history page (MivoViaHistoryFragment) to leave edit mode.
     */
    public final void cancelMivoViaEdit(EditPageAction editPageAction) {
        // Does the same as deleteVideoHistory and setFirstTaskList, so the EditPageAction value is
        // the only thing that tells the page what to do.
        this.firstTaskList.postValue(editPageAction);
    }

    /**
     * Tells the video history page (MivoViaHistoryFragment) to delete its checked items.
     */
    public final void deleteVideoHistory(EditPageAction editPageAction) {
        this.firstTaskList.postValue(editPageAction);
    }

    /**
     * Tells the video list page (VideoListFragment) to leave edit mode.
     */
    public final void cancelVideoListEdit(EditPageAction editPageAction) {
        // Shares deleteResult with deleteVideoList and setPartRedrawResult; only the action value
        // separates them.
        this.deleteResult.postValue(editPageAction);
    }

    /**
     * Tells the video list page (VideoListFragment) to delete its checked items.
     */
    public final void deleteVideoList(EditPageAction editPageAction) {
        this.deleteResult.postValue(editPageAction);
    }

    /**
     * Tells the music history page (HistoryFragment) to leave edit mode.
     */
    public final void cancelHistoryEdit(EditPageAction editPageAction) {
        // Shares humanTaskResult with deleteMusicHistory and setTaskStateResult.
        this.humanTaskResult.postValue(editPageAction);
    }

    /**
     * Tells the music history page (HistoryFragment) to delete its checked items.
     */
    public final void deleteMusicHistory(EditPageAction editPageAction) {
        this.humanTaskResult.postValue(editPageAction);
    }

    /**
     * Edit-bar action (Edit, CancelEdit, ChooseAll, CancelChooseAll) for the photo-dance history
     * page (ZaltaRelHistoryFragment), which observes pageAction; QuateTorHistoryPagerActivity sends
     * it when that page is current.
     */
    public final void setPptListResult(EditPageAction editPageAction) {
        // pageAction also receives the posts from cancelZaltaRelEdit and deleteZaltaRelHistory.
        this.pageAction.postValue(editPageAction);
    }

    /**
     * Tells the photo-dance history page (ZaltaRelHistoryFragment) to leave edit mode.
     */
    public final void cancelZaltaRelEdit(EditPageAction editPageAction) {
        this.pageAction.postValue(editPageAction);
    }

    /**
     * Tells the photo-dance history page (ZaltaRelHistoryFragment) to delete its checked items.
     */
    public final void deleteZaltaRelHistory(EditPageAction editPageAction) {
        this.pageAction.postValue(editPageAction);
    }

    /**
     * Tells the digital-person history page (DallaVoHistoryFragment) to leave edit mode.
     */
    public final void cancelDallaVoEdit(EditPageAction editPageAction) {
        // redrawDetailResult is shared with deletePersonHistory and setRedrawDetailResult.
        this.redrawDetailResult.postValue(editPageAction);
    }

    /**
     * Tells the digital-person history page (DallaVoHistoryFragment) to delete its checked items.
     */
    public final void deletePersonHistory(EditPageAction editPageAction) {
        this.redrawDetailResult.postValue(editPageAction);
    }

    /**
     * Tells the picture-sing history page (CalnoVikHistoryFragment) to leave edit mode.
     */
    public final void cancelCalnoVikEdit(EditPageAction editPageAction) {
        // taskStateResult is shared with deletePicSingHistory and setPptDetailResult.
        this.taskStateResult.postValue(editPageAction);
    }

    /**
     * Tells the picture-sing history page (CalnoVikHistoryFragment) to delete its checked items.
     */
    public final void deletePicSingHistory(EditPageAction editPageAction) {
        this.taskStateResult.postValue(editPageAction);
    }

    /**
     * Tells the picture-mosaic history page (AiPicMosaicHistoryFragment) to leave edit mode.
     */
    public final void cancelAiPicMosaicEdit(EditPageAction editPageAction) {
        // partRedrawResult is shared with deleteMosaicHistory and setRedrawResult.
        this.partRedrawResult.postValue(editPageAction);
    }

    /**
     * Tells the picture-mosaic history page (AiPicMosaicHistoryFragment) to delete its checked items.
     */
    public final void deleteMosaicHistory(EditPageAction editPageAction) {
        this.partRedrawResult.postValue(editPageAction);
    }

    /**
     * Tells the trailer history page (TrailerHistoryFragment) to leave edit mode.
     */
    public final void cancelTrailerEdit(EditPageAction editPageAction) {
        // secondTaskList is shared with deleteTrailerHistory and setMusicListResult.
        this.secondTaskList.postValue(editPageAction);
    }

    /**
     * Tells the trailer history page (TrailerHistoryFragment) to delete its checked items.
     */
    public final void deleteTrailerHistory(EditPageAction editPageAction) {
        this.secondTaskList.postValue(editPageAction);
    }

    /**
     * Tells the AI history page (AiHistoryFragment) to leave edit mode.
     */
    public final void cancelAiHistoryEdit(EditPageAction editPageAction) {
        // thirdTaskList is shared with deleteAiHistory and setThirdTaskList.
        this.thirdTaskList.postValue(editPageAction);
    }

    /**
     * Tells the AI history page (AiHistoryFragment) to delete its checked items.
     */
    public final void deleteAiHistory(EditPageAction editPageAction) {
        this.thirdTaskList.postValue(editPageAction);
    }

    /**
     * Tells the PPT history page (ElvoLiaHistoryFragment) to leave edit mode.
     */
    public final void cancelElvoLiaEdit(EditPageAction editPageAction) {
        // singleTaskResult is shared with deletePptHistory and setSecondTaskList.
        this.singleTaskResult.postValue(editPageAction);
    }

    /**
     * Tells the PPT history page (ElvoLiaHistoryFragment) to delete its checked items.
     */
    public final void deletePptHistory(EditPageAction editPageAction) {
        this.singleTaskResult.postValue(editPageAction);
    }
}
