/*
 * Parses picture-sing task history for PicSingWorksFragment in the same shape as the board
 * history: is_refresh at the top level, and code, msg and result under param. Rows that pass
 * getIsSuccess and are not expired go with the mode to an ActivityTask posted to the UI thread. A
 * short page clears hasMore.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.camera.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import json.JsonHelper;
import json.JsonObjectWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Observer that handles picture sing task query results.
 */
public class PicSingResultObserver implements Observer<String> {
    public final PicSingWorksFragment fragment;

    public PicSingResultObserver(PicSingWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String result) {
        // Cleared on every path, so another load can start.
        fragment.loading = false;

        if (TextUtils.isEmpty(result)) {
            fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper response = JsonHelper.parse(result);
        JsonObjectWrapper param = response.getObject("param");
        int mode = response.getInt("is_refresh");
        Integer code = param.getInt("code");

        if (code != 1) {
            fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);

            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }

            // Errors are reported under the same humantaskhistory tag as the board list.
            UserManage.reportRequestErrorDetail("humantaskhistory", msg, "&code=" + code);
        } else {
            String jsonArray = param.getString("result");
            Type listType = new TypeToken<ArrayList<CalnoVikHistoryItemEntity>>() {}.getType();
            List<CalnoVikHistoryItemEntity> list = new Gson().fromJson(jsonArray, listType);
            List<CalnoVikHistoryItemEntity> filtered = new ArrayList<>();

            boolean isFailed;
            boolean isExpired;

            // For example, of 50 rows where 2 are expired, 48 are passed on and hasMore stays as
            // it was.
            for (CalnoVikHistoryItemEntity item : list) {
                isExpired = FileUtils.isCacheExpired(item.addTime);
                isFailed = item.getIsSuccess();
                if (isFailed && !isExpired) {
                    filtered.add(item);
                }
            }

            // 不足 50 条时不再加载更多
            if (list.size() < 50) {
                fragment.hasMore = false;
            }

            // List changes happen in ActivityTask on the UI thread; this observer does not touch
            // the adapter itself.
            fragment.fragmentActivity.runOnUiThread(new ActivityTask(fragment, filtered, mode, 5));
        }
    }
}
