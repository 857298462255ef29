/*
 * Reacts to statusMessage the same way as responseBody: empty means no connection and shows a
 * toast, an abnormal parsed response does nothing, and a normal response resets the adapter and
 * requests page one.
 */
package com.tormetra.libaihistory.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.ResponseParser;

import adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public final class NetworkStateObserver implements Observer {
    public final AiHistoryFragment fragment;

    public NetworkStateObserver(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onChanged(Object status) {
        String networkStatus = (String) status;
        AiHistoryFragment fragment = this.fragment;
        int zeroCode = AiHistoryFragment.ZERO_CODE;
        if (TextUtils.isEmpty(networkStatus)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!ResponseParser.parseResponse(networkStatus, true).isNormal) {
            return;
        }

        // A fresh empty ArrayList replaces the items rather than clearing the old list, and
        // loadHistory with last id 0 and refresh 1 refills it via HistoryListObserver.
        BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
        ArrayList items = new ArrayList();
        baseRecyclerAdapter.items = items;
        fragment.adapter.notifyDataChanged();
        fragment.historyViewModel.loadHistory(fragment.pageTabId, 0, 1);
    }
}
