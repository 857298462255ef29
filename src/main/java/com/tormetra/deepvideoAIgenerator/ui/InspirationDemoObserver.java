/*
 * Fills the inspiration video list from a JSON reply posted to the activity's LiveData. On code 1,
 * the nested gameplay groups are flattened into one list of videos. That list replaces the
 * adapter's items, and then a scroll runnable is posted to the RecyclerView. On any other code the
 * server's msg is toasted, and a null or empty reply is ignored without feedback.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;
import com.tormetra.baselib.utils.NumberUtils;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationVideoAdapter;
import json.JsonObject;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感库视频列表数据观察者
 * 负责接收列表数据，解析并更新RecyclerView
 */
public final class InspirationDemoObserver implements androidx.lifecycle.Observer {
    public final InspirationPlayDemoActivity activity;

    public InspirationDemoObserver(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object listJson) {
        // A non-String value fails this cast with ClassCastException.
        String jsonStr = (String) listJson;
        InspirationPlayDemoActivity activity = this.activity;
        int i = InspirationPlayDemoActivity.DEFAULT_POSITION;

        // 处理列表JSON数据
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonObject resJson = JsonParser.parseObject(jsonStr);
            int code = NumberUtils.toInt(resJson.getInteger("code")); // 解析状态码

            // 状态码为1（成功），解析列表数据并刷新UI
            if (code == 1) {
                // The group list is stored as a JSON string inside result, so it is read as text
                // and parsed a second time, using a type token that carries the generic list type.
                JsonObject resultObj = resJson.getJsonObject("result");
                String gameplayListJson = resultObj.getString("gameplayInfoList"); // 玩法信息列表Json

                // 解析玩法列表
                List<InspirationListBean> gameplayList = (List) android.support.v4.media.StringJsonHelper.fromJson(gameplayListJson, new InspirationListTypeToken().getType());
                ArrayList<InspirationDemoBean> videoList = new ArrayList<>(); // 展示的视频列表

                // 遍历玩法列表，提取视频信息
                for (InspirationListBean info : gameplayList) {
                    // Inner lists are joined in group order, so groups of 2 and 3 videos give a
                    // five-item list.
                    videoList.addAll(info.gameplayInfoInnerList);
                }

                // 更新RecyclerView列表数据
                InspirationVideoAdapter adapter = activity.adapter;
                // The new list replaces the old items rather than being added to them, and the
                // adapter is notified only after the swap.
                adapter.items = videoList;
                adapter.notifyDataChanged();

                RecyclerView rv = (RecyclerView) activity.binding.secondInput;
                InspirationListRunnable scrollRunnable = new InspirationListRunnable(activity);
                // Posting queues the runnable on the view's message queue, so it runs after this
                // callback returns, when the data change is already in place.
                rv.post(scrollRunnable);
            }
            // 状态码非1（失败），显示错误提示
            else {
                // Failure codes show the msg field only when it is non-empty.
                String errorMsg = resJson.getString("msg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
