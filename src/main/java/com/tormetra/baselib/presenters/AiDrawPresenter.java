/*
 * Sends AI drawing requests as form posts through the shared OkHttp client and turns the JSON
 * replies into view calls. A task goes out through sendDrawTask, and queryPictureState then polls
 * it. Each parsed state reply is posted to queryHandler, so onPictureState runs on the main
 * looper. There it updates the stored picture row, tells picBornCallback of errors, or starts the
 * download that PictureDownloadPresenter takes over. The example-word and portfolio lists share
 * ExampleListCallback, which picks the view method by its production flag, and every request body
 * starts from commonForm.
 */
package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import adapter.ResultCallback;
import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiDrawTaskQueryBean;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Presenter of AI drawing (J20): starts text-to-picture and picture-to-picture tasks, polls their
 * state, downloads finished pictures and loads the example words and the portfolio. List and task
 * replies go to view14; the picture state goes to picBornCallback.
 */
public final class AiDrawPresenter extends BasePresenter {
    /** Message what of a delayed state query; obj is the AiDrawTaskBean to query. */
    public static final int MSG_QUERY_STATE = 5211336;

    public final Contact.DrawingProductionView view14;
    /**
     * Not final, because a status 4 reply replaces it with UserManage.picBornCallback when that is
     * set. The replacement then also receives every later reply of this presenter, including the
     * errors of other tasks.
     */
    public Contact.PicBornSinglePicCallBack picBornCallback;
    public final Gson gson = new Gson();

    /** Runs on the main thread, so the state replies can show toasts and touch the views. */
    public final Handler queryHandler = new Handler(Looper.getMainLooper(), msg -> {
        // Only delayed state queries arrive here. The Runnables posted by queryPictureState run
        // directly and never reach this callback, and returning false leaves any other message to
        // the Handler's default handling.
        if (msg.what == MSG_QUERY_STATE) {
            queryPictureState((AiDrawTaskBean) msg.obj);
            return true;
        }
        return false;
    });

    /**
     * Bounding V by both interfaces lets one screen object serve as both view14 and the first
     * picBornCallback.
     */
    public <V extends Contact.DrawingProductionView & Contact.PicBornSinglePicCallBack> AiDrawPresenter(V view) {
        super(view);
        this.view14 = view;
        this.picBornCallback = view;
    }

    /**
     * Hands any observable and result callback straight to the base class's subscribeTask, typed
     * so the callback matches what the observable emits.
     */
    public final <T> void addSubscription(Observable<? extends T> observable, ResultCallback<T> callback) {
        subscribeTask(observable, callback);
    }

    /**
     * A new builder is made on each call, so every form carries the app code and the encrypted
     * context of whichever activity is current at send time; callers add their own fields after
     * these two.
     */
    private static FormBody.Builder commonForm() {
        return new FormBody.Builder()
                .add(ApiConstant.Params.appCode, "deepvideoai")
                .add(ApiConstant.Params.param, AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity()));
    }

    /**
     * The URL is BASE_URL followed by path, and the call is enqueued asynchronously, so this
     * returns before any reply and only callback sees the outcome.
     */
    private static void post(String path, FormBody body, RequestCallback callback) {
        Request request = new Request.Builder().url(ApiConstant.BASE_URL + path).post(body).build();
        DataService.getOkHttpClient().newCall(request).enqueue(callback);
    }

    /** Text-to-picture task (imgType 1 from words, 2 from an example, 3/4 from a model). */
    public final void startDraw(Activity activity, int modelCode, long promptId, String enPrompt, int exampleId, String prompt,
                                String imgSize, String imgStyle, int promptType, int exampleType, String lastEnPrompt,
                                int sameGroupId, int useEngineType, int gameplayId) {
        // promptType is sent in the imgType slot, and base64 is empty, so no originalImg field is
        // added for these tasks.
        sendDrawTask(activity, modelCode, promptId, enPrompt, exampleId, prompt, imgSize, imgStyle, promptType, exampleType,
                lastEnPrompt, "", sameGroupId, useEngineType, gameplayId);
    }

    /**
     * Sends one drawing task to CREATE_PICTURE_TASK. imgType 200 is picture-to-picture and carries
     * the source picture as base64 in originalImg. A reply with code 1 gives the task (with its
     * taskId) to view14, which then starts queryPictureState.
     */
    public final void sendDrawTask(Activity activity, int modelCode, long promptId, String enPrompt, int exampleId, String prompt,
                                   String imgSize, String imgStyle, int imgType, int exampleType, String lastEnPrompt,
                                   String base64, int sameGroupId, int useEngineType, int gameplayId) {
        // Null texts are sent as empty strings, except imgStyle, which falls back to 0; numbers go
        // as decimal text, and imgType fills the promptType field.
        FormBody.Builder form = commonForm()
                .add(ApiConstant.Params.prompt, prompt == null ? "" : prompt)
                .add(ApiConstant.Params.prompts, enPrompt == null ? "" : enPrompt)
                .add(ApiConstant.Params.lastPrompts, lastEnPrompt == null ? "" : lastEnPrompt)
                .add(ApiConstant.Params.promptId, String.valueOf(promptId))
                .add(ApiConstant.Params.promptType, String.valueOf(imgType))
                .add(ApiConstant.Params.imgStyle, imgStyle == null ? "0" : imgStyle)
                .add("imgSize", imgSize == null ? "" : imgSize)
                .add(ApiConstant.Params.model, String.valueOf(modelCode))
                .add("exampleId", String.valueOf(exampleId))
                .add("exampleType", String.valueOf(exampleType))
                .add("sameGroupId", String.valueOf(sameGroupId))
                .add(ApiConstant.Params.useEngineType, String.valueOf(useEngineType))
                .add(ApiConstant.Params.gameplayId, String.valueOf(gameplayId));
        // Only a non-empty base64 adds originalImg, so a null or empty source sends the form
        // without it.
        if (!TextUtils.isEmpty(base64)) {
            form.add(ApiConstant.Params.originalImg, base64);
        }
        post(ApiConstant.CREATE_PICTURE_TASK, form.build(), new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    HttpResult<AiDrawTaskBean> result = gson.fromJson(data, new TypeToken<HttpResult<AiDrawTaskBean>>() {
                    }.getType());
                    // A null result or a code other than 1 counts as failure. A reply that parses
                    // to null throws on result.code and ends in the catch below.
                    if (result.code == 1 && result.result != null) {
                        AiDrawTaskBean task = result.result;
                        // The server's task is given the local promptId and prompt. It keeps the
                        // server's imgSize unless that is empty, and it is stamped with the
                        // current time before it reaches view14.
                        task.setPromptId(promptId);
                        task.setCnPrompts(prompt);
                        if (TextUtils.isEmpty(task.imgSize)) {
                            task.setImgSize(imgSize);
                        }
                        task.setStartTime(System.currentTimeMillis());
                        view14.onSendDrawTaskResult(ResultCode.Success.code, result.msg, task);
                    } else {
                        view14.onSendDrawTaskResult(ResultCode.Failure.code, result.msg, null);
                        UserManage.reportRequestErrorDetail("img_start_draw", result.msg, "&code=" + result.code);
                    }
                } catch (Exception e) {
                    // Parse errors reach the view as Failure with the exception text and, unlike
                    // the code failure above, are not reported.
                    view14.onSendDrawTaskResult(ResultCode.Failure.code, e.toString(), null);
                }
            }

            @Override
            public void onFailed(String msg) {
                view14.onSendDrawTaskResult(ResultCode.NetworkError.code, msg, null);
                UserManage.reportRequestError("img_start_draw", msg);
            }
        });
    }

    /**
     * Asks QUERY_PICTURE_STATE for the task. Status 1 queries again after a second, 2 marks the
     * row illegal, 3 marks it failed and 4 downloads the picture (PictureDownloadPresenter stores
     * it). A failed request is asked again after a second.
     */
    public final void queryPictureState(AiDrawTaskBean task) {
        // A task without an id still sends an empty taskId rather than failing here.
        FormBody body = commonForm().add(ApiConstant.Params.taskId, task.getTaskId() == null ? "" : task.getTaskId()).build();
        post(ApiConstant.QUERY_PICTURE_STATE, body, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                HttpResult<AiDrawTaskQueryBean> result;
                try {
                    // A parse error is routed to onFailed, so it is reported and retried one
                    // second later, like a transport failure.
                    result = gson.fromJson(data, new TypeToken<HttpResult<AiDrawTaskQueryBean>>() {
                    }.getType());
                } catch (Exception e) {
                    onFailed(e.toString());
                    return;
                }
                queryHandler.post(() -> onPictureState(result, task));
            }

            @Override
            public void onFailed(String msg) {
                UserManage.reportRequestError("img_query_schedule", msg);
                // Each retry is a new Message carrying the same task. No attempt count is kept, so
                // failures go on retrying one second apart.
                Message message = new Message();
                message.obj = task;
                message.what = MSG_QUERY_STATE;
                queryHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    private void onPictureState(HttpResult<AiDrawTaskQueryBean> loadedResult, AiDrawTaskBean taskBean) {
        // A refused or empty reply stops polling. The toast shows the server message or a fixed
        // fallback, and the stored row, if any, goes back to picBornState 0 before the error
        // callback.
        if (loadedResult.code != 1 || loadedResult.result == null) {
            String errorMsg = TextUtils.isEmpty(loadedResult.msg) ? "服务器异常，请稍后重试;" : loadedResult.msg;
            Toast.makeText(AppLifecycleManager.getCurrentActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            UserManage.reportRequestErrorDetail("img_query_schedule", errorMsg, "&code=" + loadedResult.code);
            AiPicDbDataEntity failedEntity = DaoMigrationHelper.loadAiPicDbDataEntity(taskBean.getPromptId());
            if (failedEntity != null) {
                failedEntity.picBornState = 0;
                DaoMigrationHelper.getAiPicDbDataEntityDao().update(failedEntity);
            }
            picBornCallback.picBornError(taskBean.getPromptId(), "");
            return;
        }
        AiDrawTaskQueryBean queryBean = loadedResult.result;
        Log.e("createPicture", "生图接口请求成功 " + loadedResult.code + "     " + queryBean);
        // Status 1 schedules the same task again after 1000 ms, so polling continues until another
        // status or a refused reply arrives.
        if (queryBean.getStatus() == 1) {
            Message msg = new Message();
            msg.obj = taskBean;
            msg.what = MSG_QUERY_STATE;
            queryHandler.sendMessageDelayed(msg, 1000);
        } else if (queryBean.getStatus() == 2 || queryBean.getStatus() == 3) {
            boolean illegal = queryBean.getStatus() == 2;
            AiPicDbDataEntity draftEntity = DaoMigrationHelper.loadAiPicDbDataEntity(taskBean.getPromptId());
            if (draftEntity != null) {
                draftEntity.picBornState = 0;
                if (illegal) {
                    draftEntity.isPicIllegal = true;
                }
                draftEntity.picPikEnPrompt = taskBean.getPrompts();
                draftEntity.picPikPrompt = taskBean.getCnPrompts();
                DaoMigrationHelper.getAiPicDbDataEntityDao().update(draftEntity);
            }
            if (illegal) {
                picBornCallback.picBornIllegal(taskBean.getPromptId(), "");
            } else {
                picBornCallback.picBornError(taskBean.getPromptId(), "");
            }
        } else if (queryBean.getStatus() == 4) {
            // An empty imgUrl counts as an error and leaves the row unchanged. A status outside 1
            // to 4 matches no branch, so no callback fires and polling stops.
            if (TextUtils.isEmpty(queryBean.getImgUrl())) {
                picBornCallback.picBornError(taskBean.getPromptId(), "");
                return;
            }
            // The screen that registered last (e.g. the picture detail page) gets the result.
            if (UserManage.picBornCallback != null) {
                picBornCallback = UserManage.picBornCallback;
            }
            FileDownParam param = new FileDownParam();
            param.setUrl(queryBean.getImgUrl());
            // The name joins the current time and the prompt id. For example, promptId 42 at
            // millis 1000 gives born/aipic_1000_42.jpg, so downloads made in different
            // milliseconds get different files.
            String path = FileUtils.getDirPath(AppLifecycleManager.getCurrentActivity(), "born") + "/aipic_"
                    + System.currentTimeMillis() + "_" + taskBean.getPromptId() + ".jpg";
            param.setOutPath(path);
            param.setOnFileWriteCallback(new PictureDownloadPresenter(taskBean, queryBean, this));
            FileUtils.downImageTask(param);
        }
    }

    /** Loads the example words of one collection type, one page, into view14.onPreWordsResult. */
    public final void loadPreWords(int page, String collectionType) {
        // A null collectionType would make FormBody.Builder.add throw, since, unlike sendDrawTask,
        // nothing here replaces null.
        FormBody body = commonForm()
                .add(ApiConstant.Params.page, String.valueOf(page))
                .add(ApiConstant.Params.collectionType, collectionType)
                .build();
        post(ApiConstant.QUERY_PICTURE_EXAMPLE_WORDS, body, new ExampleListCallback("img_query_pre_words", page, false));
    }

    /** Loads the portfolio (picture results shown as examples) into view14.onProductionResult. */
    public final void loadPictureResult() {
        // The portfolio has no paging; page 1 is only echoed back to onProductionResult.
        post(ApiConstant.picture_result, commonForm().build(), new ExampleListCallback("img_portfolio", 1, true));
    }

    /** Only code 1 passes the list on as Success; other codes pass Failure, transport errors NetworkError. */
    private final class ExampleListCallback extends RequestCallback {
        /**
         * tag names the request in error reports, page is echoed to the view, and production picks
         * onProductionResult over onPreWordsResult.
         */
        private final String tag;
        private final int page;
        private final boolean production;

        ExampleListCallback(String tag, int page, boolean production) {
            this.tag = tag;
            this.page = page;
            this.production = production;
        }

        private void deliver(int code, String msg, List<PictureExampleResultBean> list) {
            if (production) {
                view14.onProductionResult(code, page, msg, list);
            } else {
                view14.onPreWordsResult(code, page, msg, list);
            }
        }

        @Override
        public void onSuccess(String data) {
            try {
                HttpResult<List<PictureExampleResultBean>> result = gson.fromJson(data,
                        new TypeToken<HttpResult<List<PictureExampleResultBean>>>() {
                        }.getType());
                // On code 1 the list passes as parsed, so it is null if the reply has no result.
                // Every failure path sends an empty list instead.
                if (result.code == 1) {
                    deliver(ResultCode.Success.code, result.msg, result.result);
                } else {
                    deliver(ResultCode.Failure.code, result.msg, new ArrayList<>());
                    UserManage.reportRequestErrorDetail(tag, result.msg, "&code=" + result.code);
                }
            } catch (Exception e) {
                // A parse error, including a null parse result, gives Failure with the exception
                // text and is not reported.
                deliver(ResultCode.Failure.code, e.toString(), new ArrayList<>());
            }
        }

        @Override
        public void onFailed(String msg) {
            deliver(ResultCode.NetworkError.code, msg, new ArrayList<>());
            UserManage.reportRequestError(tag, msg);
        }
    }
}
