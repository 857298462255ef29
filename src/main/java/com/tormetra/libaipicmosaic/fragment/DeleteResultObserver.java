/*
 * Applies a delete response to the history fragment. An empty response gives a network-error
 * toast, and a non-1 code shows the server message. On success, an is_refresh of 1 clears the list
 * and reloads the first page. Otherwise the checked items are removed locally and the result is
 * reported through the fragment's dispatchEvent.
 */
package com.tormetra.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaipicmosaic.entities.AiPicMosaicHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import history.HistoryAdapter;

import json.JsonObjectWrapper;
import json.JsonParser;

import app.ai.model.EditPageAction;

public final class DeleteResultObserver implements Observer {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public DeleteResultObserver(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        String response = (String) o;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText($this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(response);
        JsonObjectWrapper param = json.getObject("param");
        // is_refresh sits at the top level of the response, while code and msg sit under "param".
        Integer isRefresh = json.getInteger("is_refresh");
        int code = param.getInteger("code");
        if (code != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(
                        $this.fragmentActivity
                        , msg
                        , Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            if (isRefresh == 1) {
                HistoryAdapter adapter = $this.adapter;
                ArrayList<AiPicMosaicHistoryEntity> value = new ArrayList<>();
                adapter.items = value;
                $this.adapter.notifyDataChanged();
                $this.viewModel.loadPartRedrawList(0, 1);
            } else {
                HistoryAdapter adapter = $this.adapter;
                List<AiPicMosaicHistoryEntity> list = adapter.items;
                ArrayList<AiPicMosaicHistoryEntity> delItems = new ArrayList<>();
                for (AiPicMosaicHistoryEntity it : list) {
                    if (it.checked) {
                        delItems.add(it);
                    }
                }
                // Compares counts only, so 3 checked out of 3 clears everything, and an empty list
                // with nothing checked also counts as all deleted.
                boolean hasDelAll = delItems.size() == list.size();
                if (hasDelAll) {
                    list.clear();
                    adapter.refreshList();
                } else {
                    for (AiPicMosaicHistoryEntity it : delItems) {
                        // indexOf is taken after earlier removals, so each notifyItemRemoved gets
                        // that item's current position.
                        int delIndex = list.indexOf(it);
                        if (delIndex >= 0) {
                            list.remove(it);
                            adapter.notifyItemRemoved(delIndex);
                        }
                    }
                }
                if (hasDelAll) {
                    // The empty hint appears only when no further pages exist; otherwise the list
                    // is only reported as partly deleted.
                    if (!$this.hasMore) {
                        $this.dispatchEvent(EditPageAction.DelAllBack);
                        ((LinearLayout) $this.binding.secondView).setVisibility(View.VISIBLE);
                    } else {
                        $this.dispatchEvent(EditPageAction.DelItemsBack);
                    }
                } else {
                    $this.dispatchEvent(EditPageAction.DelItemsBack);
                }
            }
        }
    }
}
