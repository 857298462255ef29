/*
 * Handles responseBody updates: an empty string shows a connection-error toast, a response that
 * ResponseParser does not mark normal is ignored, and a normal one clears the list and reloads the
 * first page with the refresh flag.
 */
package com.tormetra.libaihistory.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.ResponseParser;

import adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public final class NetworkRetryObserver implements Observer {
    public final AiHistoryFragment fragment;

    public NetworkRetryObserver(AiHistoryFragment aiHistoryFragment) {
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

        // The list is emptied before the reload so stale items are not shown; the reload's
        // response then replaces it through HistoryListObserver.
        BaseRecyclerAdapter baseRecyclerAdapter = fragment.adapter;
        ArrayList items = new ArrayList();
        baseRecyclerAdapter.items = items;
        fragment.adapter.notifyDataChanged();
        fragment.historyViewModel.loadHistory(fragment.pageTabId, 0, 1);
    }
}
