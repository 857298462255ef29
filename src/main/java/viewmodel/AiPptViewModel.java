package viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;

import app.AppLifecycleManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The AI PPT requests of the config page (ElvoLiaConfigFragment) and the outline page
 * (AiPowerPointAnswerActivity). Every request posts the raw reply body to its LiveData, or ""
 * when the request failed, and lowers the loading flags when it ends.
 */
public final class AiPptViewModel extends ViewModel {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Outline page: true while the outline or the start-task request runs. */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /** Config page: true while one of its lists loads. */
    public final MutableLiveData<Boolean> loadStateLiveData = new MutableLiveData<>();

    /** Reply of organize_outline: the outline of the answer that was submitted. */
    public final MutableLiveData<String> contentLiveData = new MutableLiveData<>();
    /** Reply of start_task: code 0 with msg on failure, result.taskId on success. */
    public final MutableLiveData<String> makePptLiveData = new MutableLiveData<>();
    /** Reply of inspiration_list: the theme suggestions (PowerPointInspirationEntity). */
    public final MutableLiveData<String> templateLiveData = new MutableLiveData<>();
    /** Reply of template_tags: the template categories. */
    public final MutableLiveData<String> tagLiveData = new MutableLiveData<>();
    /** Reply of template_list for one category (PowerPointTemplateEntity). */
    public final MutableLiveData<String> dispatchLiveData = new MutableLiveData<>();
    /** Reply of the idea report (ElvoLiaIdeaReportEntity, result.taskId). */
    public final MutableLiveData<String> ideaReportLiveData = new MutableLiveData<>();

    /** The last idea reported, kept so the network-error popup can send it again. */
    public String ideaContent;
    public String ideaTag;
    public String ideaSource;
    public String ideaStyle;
    public String ideaExtra;

    private static FormBody.Builder commonParams() {
        return new FormBody.Builder()
                .add("acsparam", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application))
                .add("appCode", "YOUR_APP_CODE");
    }

    /**
     * Sends the generated answer text of task taskId to be organized into an outline; the reply
     * goes to contentLiveData.
     */
    public final void submitAnswer(String answer, String taskId) {
        loadingLiveData.postValue(Boolean.TRUE);
        RequestBody body = commonParams()
                .add("taskId", taskId == null ? "" : taskId)
                .add("content", answer == null ? "" : answer)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.organize_outline, body,
                new ReplyCallback(contentLiveData, loadingLiveData));
    }

    /** The theme suggestions of the theme tab; the reply goes to templateLiveData. */
    public final void loadInspiration() {
        loadStateLiveData.postValue(Boolean.TRUE);
        DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.ai_ppt_inspiration, commonParams().build(),
                new ReplyCallback(templateLiveData, loadStateLiveData));
    }

    /** The template categories; the reply goes to tagLiveData. */
    public final void loadTagOptions() {
        loadStateLiveData.postValue(Boolean.TRUE);
        DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.ai_ppt_template_tags, commonParams().build(),
                new ReplyCallback(tagLiveData, loadStateLiveData));
    }

    /** The templates of one category ("全部" for all); the reply goes to dispatchLiveData. */
    public final void loadTemplates(String tag) {
        loadStateLiveData.postValue(Boolean.TRUE);
        RequestBody body = commonParams().add("tag", tag == null ? "" : tag).build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.ai_ppt_template, body,
                new ReplyCallback(dispatchLiveData, loadStateLiveData));
    }

    /**
     * Reports the user's PPT idea, which creates the task the outline page then works on. The
     * values are kept for a retry; the reply goes to ideaReportLiveData.
     */
    public final void reportIdea(String content, String tag, String source, String style, String extra) {
        ideaContent = content;
        ideaTag = tag;
        ideaSource = source;
        ideaStyle = style;
        ideaExtra = extra;
        loadStateLiveData.postValue(Boolean.TRUE);
        RequestBody body = commonParams()
                .add("content", content == null ? "" : content)
                .add("tag", tag == null ? "" : tag)
                .add("source", source == null ? "" : source)
                .add("style", style == null ? "" : style)
                .add("extra", extra == null ? "" : extra)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.ai_ppt_idea_report, body,
                new ReplyCallback(ideaReportLiveData, loadStateLiveData));
    }

    /**
     * Posts the reply body (or "" on failure) to result and lowers loading.
     */
    public static final class ReplyCallback implements Callback {
        private final MutableLiveData<String> result;
        private final MutableLiveData<Boolean> loading;

        public ReplyCallback(MutableLiveData<String> result, MutableLiveData<Boolean> loading) {
            this.result = result;
            this.loading = loading;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            loading.postValue(Boolean.FALSE);
            result.postValue("");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body() == null ? "" : response.body().string();
            loading.postValue(Boolean.FALSE);
            result.postValue(body);
        }
    }
}
