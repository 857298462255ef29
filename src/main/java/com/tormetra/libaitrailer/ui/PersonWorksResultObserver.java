/*
 * Turns a history response string into the board fragment's list. The string carries is_refresh
 * and a param object with code, msg and result. On code 1 the result array is parsed with Gson and
 * the rows are filtered by success and expiry. The page then either replaces or extends the
 * adapter items. The observer also ends the refresh and may switch off autoLoad, the two flags
 * LoadMoreObserver2 checks before asking for more.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import json.JsonHelper;
import json.JsonObjectWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Observer that handles trailer history query results.
 */
public class PersonWorksResultObserver implements Observer<String> {
    public final MelteFenBoardFragment fragment;

    public PersonWorksResultObserver(MelteFenBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String result) {
        // Cleared first, on every path, so a later load-more notice is not blocked.
        fragment.isRefreshing = false;
        // An empty string is handled as no network, with a toast and the empty hint.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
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

            // Reported with the message and with the code appended as a query-style suffix.
            UserManage.reportRequestErrorDetail("humantaskhistory", msg, "&code=" + code);
        } else {
            String jsonArray = param.getString("result");
            Type listType = new TypeToken<ArrayList<DallaVoHistoryItemEntity>>() {}.getType();
            List<DallaVoHistoryItemEntity> list = new Gson().fromJson(jsonArray, listType);

            boolean isFailed;
            boolean isExpired;
            List<DallaVoHistoryItemEntity> filtered = new ArrayList<>();

            // Keeps rows whose getIsSuccess is true and whose addTime isCacheExpired does not
            // flag.
            for (DallaVoHistoryItemEntity item : list) {
                isExpired = FileUtils.isCacheExpired(item.addTime);
                isFailed = item.getIsSuccess();
                if (isFailed && !isExpired) {
                    filtered.add(item);
                }
            }

            // 不足 50 条时停止自动加载
            if (list.size() != 50) {
                // A page of 12 rows turns autoLoad off, while exactly 50 leaves it unchanged;
                // nothing here turns it back on.
                fragment.autoLoad = false;
            }

            // The empty view appears only when this page is empty and either replaces the list or
            // the existing list is empty too.
            if (filtered.size() == 0 && (mode == 1 || fragment.adapter.items.size() == 0)) {
                fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.emptyDataHintView.setVisibility(View.GONE);
            }

            // is_refresh 为 1 时替换列表，否则追加
            if (mode == 1) {
                // Mode 1 replaces the items with this page and any other value appends. The count
                // check above uses the unfiltered size, so a full page of expired rows still keeps
                // loading.
                fragment.adapter.setItems(filtered);
                fragment.adapter.notifyDataChanged();
            } else {
                fragment.adapter.items.addAll(filtered);
                fragment.adapter.notifyAppended();
            }
        }
    }
}
