package adapter;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import org.json.JSONObject;

import java.io.IOException;

import app.ai.model.ResultCode;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply to report_task (the start of a video task). The view gets a ResultCode: Success with
 * the reply's result (which holds the taskId), Failure when the server refuses, and NetworkError
 * when the request did not get through, so the view can offer to send it again. defineParam and
 * content are handed back unchanged. OkHttp calls this on its own thread.
 */
public final class ReportTaskCallback implements Callback {
    public final Contact.ReportTaskDataView view;
    public final String defineParam;
    public final String content;

    public ReportTaskCallback(Contact.ReportTaskDataView view, String defineParam, String content) {
        this.view = view;
        this.defineParam = defineParam;
        this.content = content;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("report_task", e.getMessage());
        view.onReportTaskResult(ResultCode.NetworkError.code, e.getMessage(), defineParam, content);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", 0);
            if (code == 1) {
                view.onReportTaskResult(ResultCode.Success.code, json.optString("result"), defineParam, content);
            } else {
                String msg = json.optString("msg", "");
                UserManage.reportRequestErrorDetail("report_task", msg, "&code=" + code);
                view.onReportTaskResult(ResultCode.Failure.code, msg, defineParam, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("report_task", e.getMessage());
            view.onReportTaskResult(ResultCode.Failure.code, e.getMessage(), defineParam, content);
        }
    }
}
