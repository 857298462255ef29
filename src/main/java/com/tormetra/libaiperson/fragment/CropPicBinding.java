package com.tormetra.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.ArrayList;
import java.util.List;

import ai.person.adapter.HistoryAdapter;
import app.ai.model.EditPageAction;
import json.JsonObjectWrapper;
import json.JsonParser;

/**
 * Reply of delhumantask (param and is_refresh): the checked tasks leave the list. When every
 * loaded task was deleted and the server has no more pages, the empty view shows and the host is
 * told nothing is left (DelAllBack); otherwise it gets DelItemsBack.
 */
public final class CropPicBinding implements Observer<String> {
    public final DallaVoHistoryFragment fragment;

    public CropPicBinding(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        DallaVoHistoryFragment $this = fragment;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText($this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper param = JsonParser.parse(response).getObject("param");
        Integer code = param.getInteger("code");
        if (code == null || code != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText($this.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        HistoryAdapter adapter = $this.adapter;
        List<DallaVoHistoryItemEntity> list = adapter.items;
        List<DallaVoHistoryItemEntity> delItems = new ArrayList<>();
        for (DallaVoHistoryItemEntity it : list) {
            // Tasks still generating (status 50) are never sent for deletion.
            if (it.checked && it.taskStatus != 50) {
                delItems.add(it);
            }
        }
        list.removeAll(delItems);
        adapter.notifyDataChanged();
        if (list.isEmpty() && !$this.loadEnabled) {
            $this.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            $this.handleAction(EditPageAction.DelAllBack);
        } else {
            $this.handleAction(EditPageAction.DelItemsBack);
        }
    }
}
