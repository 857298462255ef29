/*
 * Turns the JSON string posted for a dance history request into list rows. The top level carries
 * isRefresh and a nested responseParam with code, msg and result. Only code 1 is parsed further,
 * and result becomes a list of ZaltaRelHistoryEntity from which unsuccessful or cache-expired
 * tasks are dropped. It also sets the fragment's autoLoad and empty hint, and either replaces or
 * extends adapter.items.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import json.JsonObjectWrapper;
import json.JsonParser;

//刷新数据 并展示到列表上
public final class ZaltaRelWorksObserver implements Observer {
    public final MelteFenListFragment fragment;

    public ZaltaRelWorksObserver(MelteFenListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String zaltaRelHistoryJson = (String) value;
        MelteFenListFragment listFragment = this.fragment;
        // Cleared before any early return, so an empty or failed response still lets the next
        // bottom-reached signal request again.
        listFragment.isRefreshing = false;
        // A null or empty string is treated as no network: the hint shows and the list is left
        // untouched.
        if(TextUtils.isEmpty(zaltaRelHistoryJson)) {
            listFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            Toast.makeText(listFragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper responseParam = JsonParser.parse(zaltaRelHistoryJson);
        JsonObjectWrapper jsonParam = responseParam.getObject("responseParam");
        int isRefresh = responseParam.getInteger("isRefresh");
        Integer code = jsonParam.getInteger("code");
        if(code != 1) {
            listFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            String msg = jsonParam.getString("msg");
            if(!TextUtils.isEmpty(msg)) {
                Toast.makeText(listFragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }

            // The failing code and msg are reported under the dancetaskworks tag before returning;
            // autoLoad keeps its value.
            android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", code, "dancetaskworks", msg);
            return;
        }

        List historyList = (List) android.support.v4.media.StringJsonHelper.fromJson(jsonParam.getString("result"), new ZaltaRelHistoryListTypeToken().getType());
        ArrayList successList = new ArrayList();
        for(Object child : historyList){
            ZaltaRelHistoryEntity lastTaskEntity = (ZaltaRelHistoryEntity)child;
            boolean cacheOutDate = FileUtils.isCacheExpired(lastTaskEntity.addTime);
            // E.g. a page of 50 with 2 failed tasks and 1 expired task adds 47 rows, and autoLoad
            // stays on.
            if(!lastTaskEntity.getIsSuccess() || cacheOutDate) continue;
            successList.add(lastTaskEntity);
        }

        // A page of anything but 50 items counts as the last and stops auto load. The server page
        // size is counted before filtering, so failed or expired tasks do not stop paging.
        if(historyList.size() != 50) {
            listFragment.autoLoad = false;
        }

        // The hint shows only when this page is empty and either replaces the list or the list is
        // empty too. 8 is View.GONE.
        if(successList.size() == 0 && (isRefresh == 1 || listFragment.adapter.items.size() == 0)) {
            listFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
        }
        else {
            listFragment.binding.emptyDataHintView.setVisibility(View.GONE);
        }

        // isRefresh 1 replaces the rows via setData; any other value appends the filtered rows to
        // adapter.items.
        if(isRefresh == 1) {
            listFragment.adapter.setData(successList);
            listFragment.adapter.notifyDataChanged();
        }
        else {
            listFragment.adapter.items.addAll(successList);
            listFragment.adapter.notifyDataChanged();
        }
    }
}
