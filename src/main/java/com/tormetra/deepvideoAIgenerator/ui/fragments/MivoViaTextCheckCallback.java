/*
 * Handles the answer of a long-text check for MivoViaFragment. The JSON result is parsed into a
 * WarnCheckEntity and passed to the short-text handler, which hides loading and then takes one of
 * three paths: a network error code, a missing entity, or a comma-joined, deduplicated list of
 * risk words handed to WarnCheckRunnable with the entity. Each path ends on the activity's UI
 * thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import json.JsonParser;
import app.ai.model.ResultCode;
import callbacks.CheckCallback;

public final class MivoViaTextCheckCallback extends CheckCallback {
    public final MivoViaFragment fragment;

    @Override
    public final void onCheckLongTxtCallback(int networkCode, String resultJson, String message, boolean success) {
        super.onCheckLongTxtCallback(networkCode, resultJson, message, success);
        WarnCheckEntity checkEntity = (WarnCheckEntity) new JsonParser().fromJson(resultJson, new MivoViaWarnCheckTypeToken().getType());
        // Both check paths run through the same branches below.
        onCheckTxtCallback(networkCode, checkEntity, message, success);
    }

    @Override
    public final void onCheckTxtCallback(int networkCode, WarnCheckEntity checkEntity, String message, boolean success) {
        super.onCheckTxtCallback(networkCode, checkEntity, message, success);
        // Loading is hidden before any branch, so each outcome, the network error included, ends
        // it.
        fragment.hideLoading();
        Objects.toString(checkEntity);
        if (networkCode == ResultCode.NetworkError.code) {
            fragment.fragmentActivity.runOnUiThread(new UiActionRunnable(12, this));
            return;
        }
        MivoViaFragment mivoViaFragment = fragment;
        int defaultValue = MivoViaFragment.defaultValue;
        // The network remind is dismissed only once the network-error branch has been passed.
        mivoViaFragment.dismissNetworkRemind();
        if (checkEntity == null) {
            fragment.fragmentActivity.runOnUiThread(new UiActionRunnable3(4, this));
            return;
        }

        // Collect the reported risk words, splitting comma-joined entries
        ArrayList arrayList = new ArrayList();
        // Risk words are gathered only when success is true; otherwise WarnCheckRunnable gets an
        // empty builder.
        if (success) {
            List<String> riskWords = checkEntity.result.riskWords;
            if (riskWords != null && riskWords.size() > 0) {
                for (String value : checkEntity.result.riskWords) {
                    // An empty entry is skipped and the scan goes on with the next entry.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    if (value.contains(",")) {
                        // An entry "a,b" adds "a" and "b"; split does not trim, so "a, b" adds "
                        // b".
                        arrayList.addAll(Arrays.asList(value.split(",")));
                    } else {
                        arrayList.add(value);
                    }
                }
            }
        }

        // The HashSet drops duplicates but not in a fixed order: ["x", "y,x"] becomes {x, y},
        // joined as "x,y" or "y,x".
        final ArrayList arrayList2 = new ArrayList(new HashSet(arrayList));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList2.size(); i++) {
            // Only the last word gets no trailing comma; an empty list leaves the builder empty.
            if (i == arrayList2.size() - 1) {
                sb.append((String) arrayList2.get(i));
            } else {
                sb.append((String) arrayList2.get(i));
                sb.append(",");
            }
        }

        fragment.fragmentActivity.runOnUiThread(new WarnCheckRunnable(this, checkEntity, success, sb, message));
    }

    public MivoViaTextCheckCallback(MivoViaFragment mivoViaFragment) {
        super();
        this.fragment = mivoViaFragment;
    }
}
