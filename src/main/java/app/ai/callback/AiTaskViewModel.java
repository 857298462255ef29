package app.ai.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.u362d_2;
import androidx.lifecycle.u14fb_2;
import androidx.lifecycle.u303c_2;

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

/**
 * Each request clears loadingState when it finishes; results are raw body strings or JSON maps
 * wrapping the body.
 */
public final class AiTaskViewModel extends u14fb_2 {

    /**
     * Set by loadMusicList and cleared by ListRefreshCallback. It is true while a music list
     * request is in flight and for 300 ms after its response.
     */
    public boolean loading;
    /**
     * Bound to the main looper so that callbacks running on OkHttp threads can hand results to the
     * main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final u303c_2<Boolean> loadingState = new u303c_2<>();

    public final u303c_2<EditPageAction> firstTaskList = new u303c_2<>();
    public final u303c_2<EditPageAction> secondTaskList = new u303c_2<>();
    public final u303c_2<EditPageAction> thirdTaskList = new u303c_2<>();
    public final u303c_2<EditPageAction> deleteResult = new u303c_2<>();
    public final u303c_2<EditPageAction> taskListResult = new u303c_2<>();
    public final u303c_2<String> pptListResult = new u303c_2<>();
    public final u303c_2<String> redrawResult = new u303c_2<>();
    public final u303c_2<String> audioListResult = new u303c_2<>();
    public final u303c_2<String> musicListResult = new u303c_2<>();
    public final u303c_2<String> songPageResult = new u303c_2<>();
    public final u303c_2<String> historyResult = new u303c_2<>();
    public final u303c_2<String> danceListResult = new u303c_2<>();
    public final u303c_2<String> deleteTaskResult = new u303c_2<>();
    public final u303c_2<String> singTaskResult = new u303c_2<>();
    public final u303c_2<EditPageAction> singleTaskResult = new u303c_2<>();
    public final u303c_2<EditPageAction> singHistoryResult = new u303c_2<>();
    public final u303c_2<String> humanListResult = new u303c_2<>();
    public final u303c_2<String> dancePptResult = new u303c_2<>();
    public final u303c_2<String> videoResult = new u303c_2<>();
    public final u303c_2<EditPageAction> partRedrawResult = new u303c_2<>();
    public final u303c_2<String> redrawListResult = new u303c_2<>();
    public final u303c_2<String> photoResult = new u303c_2<>();
    public final u303c_2<String> avatarResult = new u303c_2<>();
    public final u303c_2<String> dancePageResult = new u303c_2<>();
    public final u303c_2<String> pageResult = new u303c_2<>();
    public final u303c_2<String> taskDetailResult = new u303c_2<>();
    public final u303c_2<EditPageAction> humanTaskResult = new u303c_2<>();
    public final u303c_2<EditPageAction> taskStateResult;
    public final u303c_2<EditPageAction> redrawDetailResult;
    /**
     * Edit-page actions for the photo-dance history page.
     */
    public final u303c_2<EditPageAction> pageAction = new u303c_2<>();

    public AiTaskViewModel() {
        new u303c_2<>();
        new u303c_2<>();
        new u303c_2<>();
        new u303c_2<>();
        taskStateResult = new u303c_2<>();
        redrawDetailResult = new u303c_2<>();
    }

    public final void setFirstTaskList(EditPageAction editPageAction) {
        this.firstTaskList.䋎(editPageAction);
    }

    public final void setPartRedrawResult(EditPageAction editPageAction) {
        this.deleteResult.䋎(editPageAction);
    }

    public final void setThirdTaskList(EditPageAction editPageAction) {
        this.thirdTaskList.䋎(editPageAction);
    }

    /**
     * The change is posted rather than set directly, so this can be called from any thread; it
     * takes effect on a later main-loop turn.
     */
    public final void setLoading(final boolean z) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                loadingState.䋎(z);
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
        // The call is dropped while a previous music list load is pending, so two loads never run
        // at once.
        if (loading) {
            return;
        }
        // Test devices never request the music list, and loadingState is left untouched.
        if (UserManage.isTestDevice()) {
            return;
        }
        loading = true;
        loadingState.䋎(true);
        // A null or empty lastId is sent as an empty lastTime value.
        String url = android.support.v4.media.StringJsonHelper.concatTwo("https://backend.example" + "/papp/ai_audio/music_list",
                u362d_2.䌃("?acsparam=", u362d_2.㗻(AppLifecycleManager.application), "&appCode=", "YOUR_APP_CODE", "&lastTime=")
                        .append(TextUtils.isEmpty(lastId) ? "" : lastId)
                        .toString());
        // musicType is passed on as the is_refresh value of the published result.
        DataService.getEnqueue(url, new ListRefreshCallback(this, musicType));
    }

    /**
     * 数字人跳舞查询
     */
    public final void loadDanceHistory(int type, String taskId) {
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/dancetaskhistory",
                body, new ResponseRefreshCallback(this, type));
    }

    public final void setSecondTaskList(EditPageAction editPageAction) {
        this.singleTaskResult.䋎(editPageAction);
    }

    public final void setPptDetailResult(EditPageAction editPageAction) {
        this.taskStateResult.䋎(editPageAction);
    }

    public final void loadPptList(String lastId) {
        // Loading is raised before the request, and both outcomes lower it again on the main
        // thread.
        loadingState.䋎(true);
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                        u362d_2.㗻(AppLifecycleManager.application), "appCode", "YOUR_APP_CODE")
                .add("lastTime", lastId)
                .build();
        DataService.postEnqueue("https://backend.example" + "/papp/ai_ppt/ppt_list",
                body, new Callback() {
                    @Override
                    public final void onFailure(Call call, final IOException iOException) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Failure publishes an empty string to pptListResult, the same
                                // empty-means-failed rule as the other lists.
                                loadingState.䋎(false);
                                pptListResult.䋎("");
                            }
                        });
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        // The body is read off the main thread, and only the string is posted.
                        final String param;
                        try {
                            param = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                loadingState.䋎(false);
                                pptListResult.䋎(param);
                            }
                        });
                    }
                });
    }

    public final void setRedrawResult(EditPageAction editPageAction) {
        this.partRedrawResult.䋎(editPageAction);
    }

    public final void setTaskStateResult(EditPageAction editPageAction) {
        this.humanTaskResult.䋎(editPageAction);
    }

    /**
     * 局部重绘列表
     *
     * @param lastId
     * @param isLoad
     */
    public final void loadPartRedrawList(final int lastId, final int isLoad) {
        // Test devices skip the request without touching loadingState.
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
                        AiTaskViewModel.this.mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // A failure only clears loading, and redrawListResult is not
                                // updated.
                                AiTaskViewModel.this.loadingState.䋎(false);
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
                        // The raw body is stored under responseParam, and isLoad is stored as a
                        // string, so 1 becomes "1".
                        HashMap map = android.support.v4.media.CommonHelper.newSingleEntryMap("responseParam", param);
                        map.put("isRefresh", String.valueOf(isLoad));
                        AiTaskViewModel.this.mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                AiTaskViewModel.this.loadingState.䋎(false);
                                redrawListResult.䋎(JsonParser.toJson(map));
                            }
                        });
                    }
                });
    }

    public final void loadSingHistory(int type, String taskId) {
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();

        // type travels with the request to its callback.
        DataService.postEnqueue("https://backend.example" + "/papp/singtaskhistory",
                body, new RefreshEmptyCallback(this, type));
    }

    public final void deleteDanceTask(int type, String taskIds) {
        final RequestBody body = android.support.v4.media.FormBodyHelper.buildFormBody("param",
                        android.support.v4.media.FormBodyHelper.setFlagAndGetParams(loadingState, Boolean.TRUE), "appCode", "YOUR_APP_CODE")
                .add("taskIds", taskIds)
                .build();
        // taskIds is sent as one form field, exactly as given.
        DataService.postEnqueue("https://backend.example" + "/papp/deldancetask",
                body, new RefreshFlagCallback(this, type));
    }

    public final void setSingHistoryResult(EditPageAction editPageAction) {
        this.singHistoryResult.䋎(editPageAction);
    }

    public final void setRedrawDetailResult(EditPageAction editPageAction) {
        this.redrawDetailResult.䋎(editPageAction);
    }

    public final void setTaskListResult(EditPageAction editPageAction) {
        this.taskListResult.䋎(editPageAction);
    }

    public final void setMusicListResult(EditPageAction audioList) {
        this.secondTaskList.䋎(audioList);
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
        // type becomes is_refresh in the JSON that is published to humanListResult.
        DataService.postEnqueue("https://backend.example" + "/papp/humantaskhistory",
                body, new HumanTaskCallback(this, type));
    }

    /**
     * Tells the video history page (MivoViaHistoryFragment) to leave edit mode.
     */
    public final void cancelMivoViaEdit(EditPageAction editPageAction) {
        this.firstTaskList.䋎(editPageAction);
    }

    /**
     * Tells the video history page (MivoViaHistoryFragment) to delete its checked items.
     */
    public final void deleteVideoHistory(EditPageAction editPageAction) {
        this.firstTaskList.䋎(editPageAction);
    }

    /**
     * Tells the video list page (VideoListFragment) to leave edit mode.
     */
    public final void cancelVideoListEdit(EditPageAction editPageAction) {
        this.deleteResult.䋎(editPageAction);
    }

    /**
     * Tells the video list page (VideoListFragment) to delete its checked items.
     */
    public final void deleteVideoList(EditPageAction editPageAction) {
        this.deleteResult.䋎(editPageAction);
    }

    /**
     * Tells the music history page (HistoryFragment) to leave edit mode.
     */
    public final void cancelHistoryEdit(EditPageAction editPageAction) {
        this.humanTaskResult.䋎(editPageAction);
    }

    /**
     * Tells the music history page (HistoryFragment) to delete its checked items.
     */
    public final void deleteMusicHistory(EditPageAction editPageAction) {
        this.humanTaskResult.䋎(editPageAction);
    }

    /**
     * Edit-bar action (Edit, CancelEdit, ChooseAll, CancelChooseAll) for the photo-dance history
     * page (ZaltaRelHistoryFragment), which observes pageAction; QuateTorHistoryPagerActivity sends
     * it when that page is current.
     */
    public final void setPptListResult(EditPageAction editPageAction) {
        this.pageAction.䋎(editPageAction);
    }

    /**
     * Tells the photo-dance history page (ZaltaRelHistoryFragment) to leave edit mode.
     */
    public final void cancelZaltaRelEdit(EditPageAction editPageAction) {
        this.pageAction.䋎(editPageAction);
    }

    /**
     * Tells the photo-dance history page (ZaltaRelHistoryFragment) to delete its checked items.
     */
    public final void deleteZaltaRelHistory(EditPageAction editPageAction) {
        this.pageAction.䋎(editPageAction);
    }

    /**
     * Tells the digital-person history page (DallaVoHistoryFragment) to leave edit mode.
     */
    public final void cancelDallaVoEdit(EditPageAction editPageAction) {
        this.redrawDetailResult.䋎(editPageAction);
    }

    /**
     * Tells the digital-person history page (DallaVoHistoryFragment) to delete its checked items.
     */
    public final void deletePersonHistory(EditPageAction editPageAction) {
        this.redrawDetailResult.䋎(editPageAction);
    }

    /**
     * Tells the picture-sing history page (CalnoVikHistoryFragment) to leave edit mode.
     */
    public final void cancelCalnoVikEdit(EditPageAction editPageAction) {
        this.taskStateResult.䋎(editPageAction);
    }

    /**
     * Tells the picture-sing history page (CalnoVikHistoryFragment) to delete its checked items.
     */
    public final void deletePicSingHistory(EditPageAction editPageAction) {
        this.taskStateResult.䋎(editPageAction);
    }

    /**
     * Tells the picture-mosaic history page (AiPicMosaicHistoryFragment) to leave edit mode.
     */
    public final void cancelAiPicMosaicEdit(EditPageAction editPageAction) {
        this.partRedrawResult.䋎(editPageAction);
    }

    /**
     * Tells the picture-mosaic history page (AiPicMosaicHistoryFragment) to delete its checked items.
     */
    public final void deleteMosaicHistory(EditPageAction editPageAction) {
        this.partRedrawResult.䋎(editPageAction);
    }

    /**
     * Tells the trailer history page (TrailerHistoryFragment) to leave edit mode.
     */
    public final void cancelTrailerEdit(EditPageAction editPageAction) {
        this.secondTaskList.䋎(editPageAction);
    }

    /**
     * Tells the trailer history page (TrailerHistoryFragment) to delete its checked items.
     */
    public final void deleteTrailerHistory(EditPageAction editPageAction) {
        this.secondTaskList.䋎(editPageAction);
    }

    /**
     * Tells the AI history page (AiHistoryFragment) to leave edit mode.
     */
    public final void cancelAiHistoryEdit(EditPageAction editPageAction) {
        this.thirdTaskList.䋎(editPageAction);
    }

    /**
     * Tells the AI history page (AiHistoryFragment) to delete its checked items.
     */
    public final void deleteAiHistory(EditPageAction editPageAction) {
        this.thirdTaskList.䋎(editPageAction);
    }

    /**
     * Tells the PPT history page (ElvoLiaHistoryFragment) to leave edit mode.
     */
    public final void cancelElvoLiaEdit(EditPageAction editPageAction) {
        this.singleTaskResult.䋎(editPageAction);
    }

    /**
     * Tells the PPT history page (ElvoLiaHistoryFragment) to delete its checked items.
     */
    public final void deletePptHistory(EditPageAction editPageAction) {
        this.singleTaskResult.䋎(editPageAction);
    }
}
