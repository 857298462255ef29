/*
 * Turns a task detail JSON response into state on AiChangeBoardListActivity. An empty string shows
 * a network error toast and a non-1 code shows the response's msg. Code 1 parses the result into
 * taskDetail, passes it to the BGM voice widget and then loads the frame list.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;

import androidx.lifecycle.Observer;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class TaskDetailHandler implements Observer {
    public final AiChangeBoardListActivity activity;
    public TaskDetailHandler(AiChangeBoardListActivity activity) {
        this.activity = activity;
    }
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        JsonObjectWrapper jsonParser;
        String json = (String) obj;
        int i = AiChangeBoardListActivity.START_INDEX;
        activity.getClass();
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        jsonParser = JsonParser.parse(json);
        // Any code other than 1 is a failure; if msg is empty, the failure stays silent.
        if (jsonParser.getInt("code").intValue() != 1) {
            String string = jsonParser.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        activity.taskDetail = (MivoViaTaskDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(MivoViaTaskDetailEntity.class, jsonParser.getString("result"));
        activity.bgmVoiceWidget.setTaskDetail(activity.taskDetail);
        // The frame list loads only after a successful parse, and only once the widget has the
        // detail; the failure paths above never reach this call.
        activity.loadFrameList();
    }
}
