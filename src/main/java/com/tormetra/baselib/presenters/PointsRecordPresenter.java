/*
 * Posts a form holding the encrypted common info, the app code and the paging cursor, then turns
 * the reply into a call to onPointsRecordResult. Every such call carries a non-null list and the
 * isFirstPage flag, so the view can tell the first page from later ones. Transport failures and
 * server code 0 are also sent to UserManage's error reports.
 */
package com.tormetra.baselib.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.AppContextHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Loads the points use record page by page (/quatetor/points_use_record). begin is the id of the
 * last record shown, "0" for the first page. The page reaches view on the network thread with the
 * server code (1 is success; 0 with the error text on a transport failure).
 */
public final class PointsRecordPresenter extends BasePresenter {

    public final Contact.PointDataView pointView;

    public PointsRecordPresenter(Contact.PointDataView view) {
        super(view);
        this.pointView = view;
    }

    public final void loadPointsRecord(final String begin) {
        // Computed once before the request, so both callbacks agree on it. "0".equals also gives
        // false for a null begin.
        final boolean isFirstPage = "0".equals(begin);
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppContextHolder.application))
                .add("appCode", "YOUR_APP_CODE")
                .add("begin", begin)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.POINTS_RECORD_HISTORY, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reaches the view with code 0, an empty list and the
                // exception's message.
                pointView.onPointsRecordResult(0, new ArrayList<AiPointsHistoryEntity>(), e.getMessage(), isFirstPage);
                UserManage.reportRequestError("points_use_record", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                HttpResult<List<AiPointsHistoryEntity>> result = null;
                try {
                    // Parse errors are only printed. Malformed JSON leaves result null and falls
                    // into the branch below.
                    result = new Gson().fromJson(data, new TypeToken<HttpResult<List<AiPointsHistoryEntity>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    // An unparseable body reaches the view as code 0 with an empty message, and no
                    // error report is sent.
                    pointView.onPointsRecordResult(0, new ArrayList<AiPointsHistoryEntity>(), "", isFirstPage);
                    return;
                }
                // A reply without a result list, such as {"code":1}, reaches the view as code 1
                // with no records.
                List<AiPointsHistoryEntity> list = result.result == null ? new ArrayList<AiPointsHistoryEntity>() : result.result;
                pointView.onPointsRecordResult(result.code, list, result.msg, isFirstPage);
                // Only code 0 is reported. Other codes that are not 1 reach the view without a
                // report.
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("points_use_record", result.msg, "&code=0");
                }
            }
        });
    }
}
