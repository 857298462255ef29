/*
 * Requests the storyboard frames of one trailer task and forwards the outcome to the view given at
 * construction. The form carries the encrypted common info, the app code and the task id, and
 * DataService posts it asynchronously. A transport failure or an unparseable reply reaches the
 * view as -1 with a null list. Transport failures and server code 0 are also reported to the error
 * log under the endpoint path.
 */
package presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.trailer.MelteFenFrameListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;

import app.AppContextHolder;
import okhttp3.FormBody;

/**
 * Loads the storyboard (frame) list of one trailer task (/papp/promo_video/storyboard_list) for
 * the board change page: the server code, frame list and message, or code -1 with a null list
 * when the request fails.
 */
public final class TrailerBoardPresenter extends BasePresenter {

    public final Contact.MelteFenFrameListDataView frameView;

    public TrailerBoardPresenter(Contact.MelteFenFrameListDataView view) {
        super(view);
        this.frameView = view;
    }

    public final void getTrailerFrameList(String taskId) {
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppContextHolder.application))
                .add("appCode", "deepvideoai")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.TRAILER_FRAME_LIST, body, new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                // The view hears the failure before it is reported; only the message text
                // survives, with no server code.
                frameView.onMelteFenFrameListResult(-1, null, msg);
                UserManage.reportRequestError("promo_video/storyboard_list", msg);
            }

            @Override
            public void onSuccess(String data) {
                HttpResult<MelteFenFrameListEntity> result = null;
                try {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson fills
                    // result as a MelteFenFrameListEntity rather than a plain map.
                    result = new Gson().fromJson(data, new TypeToken<HttpResult<MelteFenFrameListEntity>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // result stays null when parsing threw (a body such as "<html>" fails and prints
                // the trace) or when Gson returns null for an empty body; the raw reply text then
                // stands in as the message.
                if (result == null) {
                    frameView.onMelteFenFrameListResult(-1, null, data);
                    return;
                }
                frameView.onMelteFenFrameListResult(result.code, result.result, result.msg);
                // Code 0 is still delivered to the view above; it is reported as well, with
                // "&code=0" as detail, while other codes are not reported.
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("promo_video/storyboard_list", result.msg, "&code=0");
                }
            }
        });
    }
}
