/*
 * Handles the use-count reply for AiImgVideoBViewModel by clearing loading and posting the body to
 * useResult. When the JSON code is 1, it increments the stored imgVideoUseCount, saves it at once,
 * and reports funnel steps when the count reaches set milestones.
 */
package com.tormetra.libimgvideo.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UseCountCallback implements Callback {
    public final AiImgVideoBViewModel viewModel;

    public UseCountCallback(AiImgVideoBViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call ck, @NonNull IOException e) {
        e.printStackTrace();
        UserManage.reportRequestError("image_to_video", e.getMessage());
        viewModel.loading.postValue(false);
        viewModel.useResult.postValue("");
    }

    @Override
    public void onResponse(@NonNull Call ck, @NonNull Response rs) throws IOException {
        String str;
        try {
            str = rs.body().string();
        } catch (IOException e) {
            onFailure(ck, e);
            return;
        }
        // Incremented for every readable body, before the code is checked.
        UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
        viewModel.loading.postValue(false);
        // Posted before parsing, so observers receive the body even when the code is not 1 or the
        // JSON is invalid.
        viewModel.useResult.postValue(str);
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                // A missing "code" key throws a JSONException, which is caught below, and nothing
                // is counted.
                if (json.getInt("code") == 1) {
                    UserManage.getUserBean().imgVideoUseCount++;
                    // Saved immediately, so the new count persists before the funnel is reported.
                    UserManage.saveUserBean();
                    FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
                    int useCount = UserManage.getUserBean().imgVideoUseCount;
                    // Milestones: count 1 reports step 3, 2 reports step 4, 3 reports step 5, and
                    // 5 reports step 6; counts 4 and 6 through 9 report nothing. From 10 on, step
                    // 7 is reported on every use, so a 12th use reports step 7 again.
                    if (useCount == 1) {
                        funnelEventReporter.reportFunnelStep(3, FunnelEventReporter.funnelId1936);
                    } else if (useCount == 2) {
                        funnelEventReporter.reportFunnelStep(4, FunnelEventReporter.funnelId1936);
                    } else if (useCount == 3) {
                        funnelEventReporter.reportFunnelStep(5, FunnelEventReporter.funnelId1936);
                    } else if (useCount == 5) {
                        funnelEventReporter.reportFunnelStep(6, FunnelEventReporter.funnelId1936);
                    } else if (useCount > 9) {
                        funnelEventReporter.reportFunnelStep(7, FunnelEventReporter.funnelId1936);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
