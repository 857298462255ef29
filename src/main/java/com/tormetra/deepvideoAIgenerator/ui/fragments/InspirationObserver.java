/*
 * Handles the JSON reply that fills the inspiration page. An empty reply, or a code other than 1,
 * ends with a toast. Otherwise two JSON-string fields of the result are parsed: one into function
 * names and one into inspiration categories, which become fragment.items. A stored demo is merged
 * into its category and that category is moved to the front, and the names are mapped to
 * HomeFunTab tabs. In audit mode one fixed category is dropped, and loadMore runs last.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;
import json.JsonParser;
import app.ai.model.HomeFunTab;

public final class InspirationObserver implements Observer {
    public final InspirationFragment fragment;

    public InspirationObserver(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object cmd) {
        String data = (String) cmd;
        // A null or empty reply only shows a fixed toast and leaves the fragment's lists and flags
        // unchanged.
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(fragment.fragmentActivity, "\u6570\u636e\u6d88\u5931\u4e86\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d", Toast.LENGTH_SHORT).show();
        } else {
            JsonObject json = JsonParser.parseObject(data);
            // Any code other than 1 is handled as an error, and its msg is toasted only when it is
            // non-empty.
            if (PlaybackStats.toInt(json.getInteger("code")) != 1) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                JsonObject result = json.getJsonObject("result");
                String funNameJson = result.getString("funNameList");
                String gameplayJson = result.getString("gameplayInfoList");
                List<String> funNames = (List<String>) android.support.v4.media.StringJsonHelper.fromJson(funNameJson,
                        new TypeToken<List<String>>() {
                        }.getType());
                List<InspirationListBean> inspirations = (List<InspirationListBean>) android.support.v4.media.StringJsonHelper.fromJson(gameplayJson,
                        new TypeToken<List<InspirationListBean>>() {
                        }.getType());
                fragment.items = inspirations;
                // A missing or empty category list sets hasMore to false. A non-empty list leaves
                // hasMore as it was.
                if (inspirations == null || inspirations.size() == 0) {
                    fragment.hasMore = false;
                }
                // put the stored demo into its category and move that category to the front
                if (UserManage.hasInspirationTS()) {
                    InspirationTSBean stored = UserManage.getInspirationTS();
                    // The merge runs only when both the stored demo and the parsed list are
                    // non-null.
                    if (stored != null && fragment.items != null) {
                        InspirationListBean matched = null;
                        // Every category whose firstLevelName matches gets the demo inserted at
                        // index 0. If several match, each one gets it and matched ends up as the
                        // last of them.
                        for (InspirationListBean bean : fragment.items) {
                            if (bean.firstLevelName.equals(stored.firstLevelName)) {
                                bean.gameplayInfoInnerList.add(0, stored.inspirationDemoBean);
                                matched = bean;
                            }
                        }
                        if (matched != null) {
                            List<InspirationListBean> list = fragment.items;
                            // Removing the category and re-adding it at index 0 moves it to the
                            // front. For example, [A, B, C] with C matched becomes [C, A, B].
                            if (list.contains(matched)) {
                                list.remove(matched);
                                list.add(0, matched);
                            }
                        }
                    }
                }
                ArrayList<HomeFunTab> tabs = new ArrayList<>();
                // A name that matches no HomeFunTab serviceFunName is skipped. The tabs therefore
                // keep the server's order but can be fewer than funNames.
                for (String funName : funNames) {
                    HomeFunTab found = null;
                    for (HomeFunTab tab : HomeFunTab.values()) {
                        if (tab.serviceFunName.equals(funName)) {
                            found = tab;
                            break;
                        }
                    }
                    if (found != null) {
                        tabs.add(found);
                    }
                }
                fragment.horizontalAdapter.setData(tabs);
                // In audit mode, items is rebuilt without the category whose firstLevelName equals
                // this fixed string, and all other categories keep their order.
                if (UserManage.isAuditMode() && fragment.items != null) {
                    ArrayList<InspirationListBean> filtered = new ArrayList<>();
                    for (InspirationListBean bean : fragment.items) {
                        if (bean.firstLevelName.equals("\u591a\u56fe\u4e92\u52a8")) {
                            continue;
                        }
                        filtered.add(bean);
                    }
                    fragment.items = filtered;
                }
                // loadMore is called after all merging and filtering, so it sees the final items
                // list.
                fragment.loadMore();
            }
        }
    }
}
